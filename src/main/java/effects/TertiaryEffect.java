package effects;

import android.content.Context;

/**
 * Third cartoon stage: toned edges mixed with the image (EdgeEffect, filled).
 */
public class TertiaryEffect extends ImageEffect {

    public TertiaryEffect(Context context) {
        super(context, new EdgeEffect(context, true));
    }
}
