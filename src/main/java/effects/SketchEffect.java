/*
 * Blurs the input, reduces its levels and maps it through the water bitmap with one tile. That
 * result is mixed in slot 0 with a scaled copy in slot 1. CONTRAST_KEY passes strength straight to
 * the blur's setRadius without scaling, SATURATION_KEY uses scale×10, and other ids read 0.
 */
package effects;

import android.content.Context;

import com.lanbenix.photoartlab.R;

import blend.MixFilter;
import adjust.ScaleFilter;
import blur.BlurFilter;
import app.effects.RippleFilter;

/**
 * Blurs and level-reduces the image, maps it onto the water texture and mixes
 * the result with a scaled copy of the input.
 */
public class SketchEffect extends FilterGroup {

    public float strength = 4;
    public float scale = 1;
    public BlurFilter blurFilter;
    public ScaleFilter chain;

    public SketchEffect(Context c) {


        blurFilter = new BlurFilter(2, strength);

        // With tiling 1, modi is v_TexCoord mod 1 times 0.5, so each quadrant is stretched once
        // across the whole image.
        HalftoneTexture texture = new HalftoneTexture(c, R.drawable.water,1);

        RippleFilter levelFilter = new RippleFilter(0.01f, 1, 25);

        chain = new ScaleFilter(scale);
        blurFilter.addTarget(levelFilter);
        levelFilter.addTarget(texture);

        MixFilter textureChain = new MixFilter();

        texture.addTarget(textureChain);
        chain.addTarget(textureChain);
        textureChain.setInput(texture,0);
        textureChain.setInput(chain,1);
        textureChain.addTarget(this);

        addFilter(blurFilter);
        addFilter(chain);
        addIntermediate(levelFilter);
        addIntermediate(texture);
        setOutput(textureChain);
    }

    @Override
    public float getParameter(String id) {
        if (id.equals(ImageEffect.SATURATION_KEY))
            return scale * 10;
        else if (id.equals(ImageEffect.CONTRAST_KEY))
            return strength;
        return 0;
    }

    @Override
    public void setParameter(String id, float value) {
        if (id.equals(ImageEffect.SATURATION_KEY)) {
            scale = value / 10f;
            chain.setScale(scale);
        } else if (id.equals(ImageEffect.CONTRAST_KEY)) {
            // A value of 4 restores the starting strength, and getParameter returns it unchanged.
            strength = value;
            blurFilter.setRadius(strength);
        }
    }

}
