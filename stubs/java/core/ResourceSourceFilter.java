// Stand-in for AndroidFastImageProcessing's filter whose fragment shader is given as source text (not served; no GL
// under Robolectric): frames go on unfiltered.
package core;

import project.android.imageprocessing.filter.ShaderFilter;

public class ResourceSourceFilter extends ShaderFilter {
    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getFragmentShader() {
        return source != null ? source : super.getFragmentShader();
    }
}
