package effects;

import android.content.Context;

/**
 * The tiled texture as the picture, lit by the frame's brightness.
 */
public class TiledTextureSourceFilter extends TiledTextureFilter {

    public TiledTextureSourceFilter(Context c, int id, int tiling) {
        super(c, id, tiling);
    }

    @Override
    protected String blendExpression() {
        return "tex * gray";
    }
}
