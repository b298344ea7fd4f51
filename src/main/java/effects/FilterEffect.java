package effects;

import android.content.Context;

/**
 * A blurred, grey-tinted colour adjustment (ColorTintEffect).
 */
public class FilterEffect extends ImageEffect {

    public FilterEffect(Context context) {
        super(context, new ColorTintEffect());
    }
}
