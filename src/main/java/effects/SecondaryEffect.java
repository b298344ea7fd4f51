package effects;

import android.content.Context;

/**
 * Second cartoon stage: the water-texture sketch (SketchEffect).
 */
public class SecondaryEffect extends ImageEffect {

    public SecondaryEffect(Context context) {
        super(context, new SketchEffect(context));
    }
}
