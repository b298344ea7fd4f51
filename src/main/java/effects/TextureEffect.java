/*
 * Blurs the input and passes it to a TextureInputFilter that targets this group.
 */
package effects;

import android.content.Context;

import blur.BlurFilter;

/**
 * Blurs the image and maps it onto a texture.
 */
public class TextureEffect extends FilterGroup {

    public TextureEffect(Context context, int tiling, int tileSet) {
        BlurFilter blurFilter = new BlurFilter(1, 2);

        // tileSet fills the resource position and tiling the last one, the reverse of this
        // constructor's own parameter order.
        TextureInputFilter textureFilter = new TextureInputFilter(context, tileSet, tiling);

        blurFilter.addTarget(textureFilter);

        textureFilter.addTarget(this);

        addFilter(blurFilter);

        setOutput(textureFilter);
    }

}
