// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package kernel;

import project.android.imageprocessing.filter.ShaderFilter;

public class ConvolutionFilter extends ShaderFilter {
    private float[] kernel;
    private final int width;
    private final int height;

    public void setKernel(float[] kernel) {
        this.kernel = kernel;
    }

    public ConvolutionFilter(float[] kernel, int width, int height) {
        this.kernel = kernel;
        this.width = width;
        this.height = height;
    }
}
