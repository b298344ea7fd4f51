// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package project.android.imageprocessing.filter;

public class RadiusBlurFilter extends ShaderFilter {
    private float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public RadiusBlurFilter(float radius) {
        this.radius = radius;
    }
}
