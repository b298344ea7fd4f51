package effects;

import android.content.Context;

/**
 * The plain texture input of HalftoneEffect and the texture effects: the frame mapped onto a 2x2
 * grid texture by brightness, as PaperTexture does.
 */
public class TextureInputFilter extends PaperTexture {

    public TextureInputFilter(Context c, int id, int tiling) {
        super(c, id, tiling);
    }
}
