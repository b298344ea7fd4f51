package effects;

import android.content.Context;

/**
 * A grey sketch texture over a blurred image (SketchOverlayFilter).
 */
public class ImageEffectFilter extends ImageEffect {

    public ImageEffectFilter(Context context) {
        super(context, new SketchOverlayFilter(context));
    }
}
