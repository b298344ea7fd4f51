// Stand-in for AndroidFastImageProcessing's pipeline (the library is not served and there is no GL under Robolectric).
package project.android.imageprocessing;

public class EditPipeline {
}
