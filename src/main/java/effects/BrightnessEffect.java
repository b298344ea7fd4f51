package effects;

import android.content.Context;

/**
 * The colour adjustment cut to a few tone steps (MultiStepAdjustFilter): the flat cartoon look.
 */
public class BrightnessEffect extends ImageEffect {

    public BrightnessEffect(Context context) {
        super(context, new MultiStepAdjustFilter());
    }
}
