// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package color;

import project.android.imageprocessing.filter.ShaderFilter;

public class ColorMixFilter extends ShaderFilter {

    public ColorMixFilter() {
    }
}
