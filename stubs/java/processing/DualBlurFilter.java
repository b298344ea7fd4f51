// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package processing;

import project.android.imageprocessing.filter.ShaderFilter;

public class DualBlurFilter extends ShaderFilter {
    private final int iterations;

    public DualBlurFilter(int iterations) {
        this.iterations = iterations;
    }
}
