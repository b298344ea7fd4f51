// Stand-in for the native CGE image-filter engine (org.wysaid gpuimage-plus, a GL renderer that is not served
// and has no GL under Robolectric). It runs no rule: the result is a copy of the input.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        if (bitmap == null) {
            return null;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
