package effects;

import android.content.Context;

import project.android.imageprocessing.filter.TextureShaderFilter;
import blend.MixFilter;
import adjust.ScaleFilter;
import blur.BlurFilter;

/**
 * Maps the blurred, colour-adjusted image onto a texture; unless black and white,
 * the result is mixed with a scaled copy of the input.
 */
public class HalftoneEffect extends FilterGroup {

    public float scaleFactor = 1;
    public BlurFilter blurFilter;
    public ColorAdjustFilter bwChain;
    public ScaleFilter colorChain;
    public float tileScale = 1;

    /**
     * textureSourceType picks the texture filter; any value other than the two constants gives
     * TextureInputFilter. resId is the texture's bitmap resource; for HalftoneTexture, tiling is the
     * repeat count baked into its shader.
     */
    public HalftoneEffect(Context context, int resId, int tiling, int textureSourceType, boolean isBW) {

        TextureShaderFilter textureFilter;
        if (textureSourceType == ImageEffect.TILED_SOURCE_TYPE)
            textureFilter = new TiledTextureSourceFilter(context, resId, tiling);
        else if(textureSourceType == ImageEffect.TILED_INPUT_TYPE)
            textureFilter = new HalftoneTexture(context, resId, tiling);
        else textureFilter = new TextureInputFilter(context, resId, tiling);

        // colorChain is created only in the colour branch. With isBW it stays null, so
        // setParameter with SATURATION_KEY must only be used on colour instances.
        if(isBW) {
            bwChain = new ColorAdjustFilter();

            blurFilter = new BlurFilter(1, 2);

            bwChain.addTarget(blurFilter);
            blurFilter.addTarget(textureFilter);

            textureFilter.addTarget(this);

            addFilter(bwChain);
            addIntermediate(blurFilter);
            setOutput(textureFilter);

        }else {
            bwChain = new ColorAdjustFilter();

            blurFilter = new BlurFilter(1, 2);

            MixFilter textureChain = new MixFilter();

            colorChain = new ScaleFilter(tileScale);

            // The mix takes the textured image in slot 0 and the scaled copy in slot 1.
            textureFilter.addTarget(textureChain);
            colorChain.addTarget(textureChain);
            textureChain.setInput(textureFilter, 0);
            textureChain.setInput(colorChain, 1);

            bwChain.addTarget(blurFilter);
            blurFilter.addTarget(textureFilter);

            textureChain.addTarget(this);

            addFilter(bwChain);
            addFilter(colorChain);
            addIntermediate(blurFilter);
            addIntermediate(textureFilter);
            setOutput(textureChain);
        }
    }

    /**
     * SATURATION_KEY is the tile scale times 10, so 1 reads 10. Every other id is passed to the
     * colour adjustment.
     */
    @Override
    public float getParameter(String id) {
        if (id.equals(ImageEffect.SATURATION_KEY))
            return tileScale * 10;
        else return bwChain.getParameter(id);
    }

    @Override
    public void setParameter(String id, float value) {
        if (id.equals(ImageEffect.SATURATION_KEY)) {
            tileScale = value / 10f;
            colorChain.setScale(tileScale);
        }
            else       bwChain.setParameter(id,value);
    }

}
