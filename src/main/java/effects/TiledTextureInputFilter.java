/*
 * Screen blend brightens only: frame 0.5 with tex 0.5 gives 1 - 0.5 * 0.5 = 0.75.
 */
package effects;

import android.content.Context;

/**
 * The frame screened with the tiled texture.
 */
public class TiledTextureInputFilter extends TiledTextureFilter {

    public TiledTextureInputFilter(Context c, int id, int tiling) {
        super(c, id, tiling);
    }

    @Override
    protected String blendExpression() {
        return "1.0 - (1.0 - frame) * (1.0 - tex)";
    }
}
