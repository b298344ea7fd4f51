// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package project.android.imageprocessing.filter;

public class GrayscaleFilter extends ShaderFilter {

    public GrayscaleFilter() {
    }
}
