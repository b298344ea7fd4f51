package effects;

import android.content.Context;

import com.lanbenix.photoartlab.R;

/**
 * A blurred sketch on a tiled texture (TiledSketchFilter).
 */
public class EffectGraph extends ImageEffect {

    public EffectGraph(Context context) {
        super(context, new TiledSketchFilter(context, R.drawable.sketch1, 2));
    }
}
