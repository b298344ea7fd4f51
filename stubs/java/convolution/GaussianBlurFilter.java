// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package convolution;

import project.android.imageprocessing.filter.ShaderFilter;

public class GaussianBlurFilter extends ShaderFilter {
    private final int passes;
    private float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public GaussianBlurFilter(int passes, float radius) {
        this.passes = passes;
        this.radius = radius;
    }
}
