// Stand-in for one of AndroidFastImageProcessing's two-input blend filters (not served; no GL under Robolectric):
// input 0's frames go on unfiltered.
package project.android.imageprocessing.filter;

public class FilterChain extends TextureShaderFilter {

    public FilterChain() {
        super(2);
    }
}
