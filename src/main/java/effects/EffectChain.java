package effects;

import android.content.Context;

/**
 * A tone curve after a light blur (ToneCurveFilter).
 */
public class EffectChain extends ImageEffect {

    public EffectChain(Context context) {
        super(context, new ToneCurveFilter(context));
    }
}
