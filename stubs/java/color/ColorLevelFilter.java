// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package color;

import project.android.imageprocessing.filter.ShaderFilter;

public class ColorLevelFilter extends ShaderFilter {
    private final float[] low;
    private final float[] high;

    public ColorLevelFilter(float[] low, float[] high) {
        this.low = low;
        this.high = high;
    }
}
