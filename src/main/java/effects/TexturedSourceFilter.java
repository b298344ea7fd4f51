package effects;

import android.content.Context;

/**
 * The tiled texture laid over the frame (overlay blend).
 */
public class TexturedSourceFilter extends TiledTextureFilter {

    public TexturedSourceFilter(Context c, int id, int tiling) {
        super(c, id, tiling);
    }

    @Override
    protected String blendExpression() {
        return "mix(2.0 * frame * tex, 1.0 - 2.0 * (1.0 - frame) * (1.0 - tex), step(0.5, frame))";
    }
}
