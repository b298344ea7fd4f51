/*
 * The filters run colorFilter, then levelFilter, then overlay slot 0, with a SoftenEffect in slot
 * 1. The overlay feeds MixFilter slot 0 and the ScaleFilter feeds slot 1, and the mix targets this
 * group. SATURATION reads as scale×10, LEVEL as levels−3 and BRIGHTNESS as edgeStrength×10.
 */
package effects;

import app.effects.RippleFilter;
import blend.MixFilter;
import blend.OverlayFilter;
import project.android.imageprocessing.filter.ColorTintFilter;
import adjust.ScaleFilter;

/**
 * Overlays a tinted, level-reduced layer on the softened image and mixes it
 * with a scaled copy of the input.
 */
public class SketchDetailEffect extends FilterGroup {
    public float edgeStrength = 0.4f;
    public float scale = 1.2f;
    public ScaleFilter chain;
    public int levels = 6;
    /**
     * Field initialisers run in textual order, so edgeStrength must stay above this line or the
     * tint starts at 0.
     */
    public ColorTintFilter colorFilter = new ColorTintFilter(new float[]{edgeStrength, edgeStrength, edgeStrength}, 1);
    public RippleFilter levelFilter;


    public SketchDetailEffect() {

        SoftenEffect softenFilter = new SoftenEffect();
        levelFilter = new RippleFilter(0.27f, 1, levels);
        OverlayFilter overlay = new OverlayFilter();
        colorFilter.addTarget(levelFilter);
        levelFilter.addTarget(overlay);
        softenFilter.addTarget(overlay);
        overlay.setInput(levelFilter, 0);
        overlay.setInput(softenFilter, 1);


        chain = new ScaleFilter(scale);
        MixFilter textureChain = new MixFilter();
        overlay.addTarget(textureChain);
        chain.addTarget(textureChain);
        textureChain.addTarget(this);
        textureChain.setInput(overlay, 0);
        textureChain.setInput(chain, 1);

        addFilter(softenFilter);
        addFilter(colorFilter);
        addFilter(chain);
        // levelFilter and overlay are fed only from inside the group, so they go to
        // addIntermediate.
        addIntermediate(levelFilter);
        addIntermediate(overlay);

        setOutput(textureChain);
    }

    @Override
    public float getParameter(String id) {
        if (id.equals(ImageEffect.SATURATION_KEY))
            return scale * 10;
        else if (id.equals(ImageEffect.LEVEL_KEY))
            return levels - 3;
        else if (id.equals(ImageEffect.BRIGHTNESS_KEY))
            return edgeStrength * 10;
        return 0;
    }

    @Override
    public void setParameter(String id, float value) {
        // 12 sets scale 1.2, 3 sets levels 6 and 4 sets edgeStrength 0.4. The level cast
        // truncates, so 3.5 also gives 6, and other ids are ignored.
        if (id.equals(ImageEffect.SATURATION_KEY)) {
            scale = value / 10f;
            chain.setScale(scale);
        } else if (id.equals(ImageEffect.LEVEL_KEY)) {
            levels = (int) (3 + value);
            levelFilter.setLevels(levels);
        } else if (id.equals(ImageEffect.BRIGHTNESS_KEY)) {
            edgeStrength = value / 10f;
            colorFilter.setTint(edgeStrength, edgeStrength, edgeStrength);
        }
    }

}
