// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package processing;

import project.android.imageprocessing.filter.ShaderFilter;

public class FaceBlurFilter extends ShaderFilter {
    private final float centerX;
    private final float centerY;
    private final float size;
    private final float amount;

    public FaceBlurFilter(float centerX, float centerY, float size, float amount) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.size = size;
        this.amount = amount;
    }
}
