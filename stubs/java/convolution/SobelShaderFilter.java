// Stand-in for AndroidFastImageProcessing's edge-detection filter base (not served; no GL under Robolectric): its
// subclasses give the fragment shader; frames go on unfiltered.
package convolution;

import project.android.imageprocessing.filter.ShaderFilter;

public class SobelShaderFilter extends ShaderFilter {
}
