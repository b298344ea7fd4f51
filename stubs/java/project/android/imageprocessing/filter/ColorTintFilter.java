// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package project.android.imageprocessing.filter;

public class ColorTintFilter extends ShaderFilter {
    private float[] tint;
    private final float strength;

    public void setTint(float r, float g, float b) {
        tint = new float[]{r, g, b};
    }

    public ColorTintFilter(float[] tint, float strength) {
        this.tint = tint;
        this.strength = strength;
    }
}
