package effects;

import android.content.Context;

/**
 * Pencil strokes: the darker of the frame's brightness and the tiled texture.
 */
public class TiledSketchInputFilter extends TiledTextureFilter {

    public TiledSketchInputFilter(Context c, int id, int tiling) {
        super(c, id, tiling);
    }

    @Override
    protected String blendExpression() {
        return "min(vec3(gray), tex)";
    }
}
