/*
 * Wraps a new ColorAdjustFilter in an ImageEffect, the same filter the plain ImageEffect builds.
 */
package effects;

import android.content.Context;

/**
 * Brightness, contrast and saturation (ColorAdjustFilter).
 */
public class ColorAdjustEffect extends ImageEffect {

    public ColorAdjustEffect(Context context) {
        super(context, new ColorAdjustFilter());
    }
}
