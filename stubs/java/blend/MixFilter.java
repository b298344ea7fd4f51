// Stand-in for one of AndroidFastImageProcessing's two-input blend filters (not served; no GL under Robolectric):
// input 0's frames go on unfiltered.
package blend;

import project.android.imageprocessing.filter.TextureShaderFilter;

public class MixFilter extends TextureShaderFilter {

    public MixFilter() {
        super(2);
    }
}
