// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package adjust;

import project.android.imageprocessing.filter.ShaderFilter;

public class ScaleFilter extends ShaderFilter {
    private float scale;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public ScaleFilter(float scale) {
        this.scale = scale;
    }
}
