// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package processing;

public class FaceSharpenFilter extends FaceBlurFilter {

    public FaceSharpenFilter(float centerX, float centerY, float size, float amount) {
        super(centerX, centerY, size, amount);
    }
}
