package effects;

import android.content.Context;

/**
 * Soft focus: rippled, then embossed (SoftFocusFilter).
 */
public class EffectBuilder extends ImageEffect {

    public EffectBuilder(Context context) {
        super(context, new SoftFocusFilter(context));
    }
}
