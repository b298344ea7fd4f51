package effects;

import android.content.Context;

/**
 * The comics texture of SketchDrawFilter: HalftoneEffect with the texture resource, its tiling, the
 * texture source type and the black-and-white switch.
 */
public class ComicsTextureFilter extends HalftoneEffect {

    public ComicsTextureFilter(Context context, int resId, int tiling, int textureSourceType, boolean isBW) {
        super(context, resId, tiling, textureSourceType, isBW);
    }
}
