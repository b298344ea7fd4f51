package effects;

import android.content.Context;

/**
 * Toned, level-cut detail over a softened image (SketchDetailEffect).
 */
public class EffectRenderer extends ImageEffect {

    public EffectRenderer(Context context) {
        super(context, new SketchDetailEffect());
    }
}
