// Stand-in for one of AndroidFastImageProcessing's two-input blend filters (not served; no GL under Robolectric):
// input 0's frames go on unfiltered.
package blend;

import project.android.imageprocessing.filter.TextureShaderFilter;

public class ComposeFilter extends TextureShaderFilter {

    public ComposeFilter() {
        super(2);
    }
}
