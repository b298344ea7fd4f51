// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package color;

import project.android.imageprocessing.filter.ShaderFilter;

public class OpacityFilter extends ShaderFilter {
    private float opacity;

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public OpacityFilter(float opacity) {
        this.opacity = opacity;
    }
}
