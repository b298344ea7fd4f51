// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package convolution;

import project.android.imageprocessing.filter.ShaderFilter;

public class BoxBlurFilter extends ShaderFilter {
    private final int radius;
    private final float iterations;

    public BoxBlurFilter(int radius, float iterations) {
        this.radius = radius;
        this.iterations = iterations;
    }
}
