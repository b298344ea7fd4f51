// Stand-in for the Yandex Div kit's view helpers (the library can't be had here; obfuscated member names as the copied
// code calls them): size-unit conversions to pixels.
package com.yandex.div.core.view2.divs;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class BaseDivViewExtensionsKt
{
    /** sp to px. */
    public static int q0(int value, DisplayMetrics metrics)
    {
        return Math.round( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_SP, value, metrics ) );
    }

    /** dp to px. */
    public static int K(int value, DisplayMetrics metrics)
    {
        return Math.round( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, value, metrics ) );
    }
}
