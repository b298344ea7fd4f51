/*
 * Builds one of two filter graphs chosen by fill and exposes three values through the generic
 * parameter keys. With fill, colorFilter feeds levelFilter, and its output meets a SoftenEffect in
 * a FilterChain. Without fill, an OverlayFilter combines the level output with a grayscale copy.
 * In both cases that result goes to MixFilter slot 0 and the ScaleFilter to slot 1, and the mix
 * targets this group.
 */
package effects;

import android.content.Context;

import app.effects.RippleFilter;
import project.android.imageprocessing.filter.FilterChain;
import blend.MixFilter;
import blend.OverlayFilter;
import project.android.imageprocessing.filter.ColorTintFilter;
import project.android.imageprocessing.filter.GrayscaleFilter;
import adjust.ScaleFilter;

/**
 * Combines a tinted, level-reduced layer with a softened or grayscale copy of the
 * image and mixes the result with a scaled copy of the input.
 */
public class EdgeEffect extends FilterGroup {
    /**
     * The default 5 reads back through LEVEL_KEY as 5 - 3 = 2.
     */
    public int levels = 5;
    /**
     * Passed to the ScaleFilter. SATURATION_KEY reports it times 10, so 1.3 reads as 13.
     */
    public float scale = 1.3f;

    /**
     * Set by the constructor to 0.6 with fill or 0.35 without, and used as all three channels of
     * the tint on colorFilter.
     */
    public float edgeStrength;
    public ScaleFilter textureChain;
    public RippleFilter levelFilter;
    public ColorTintFilter colorFilter;

    public EdgeEffect(Context c, boolean fill) {
        if (fill) {
            edgeStrength = 0.6f;
            colorFilter = new ColorTintFilter(new float[]{edgeStrength, edgeStrength, edgeStrength}, 1);
            SoftenEffect softenFilter = new SoftenEffect();
            levelFilter = new RippleFilter(0.17f, 0.7f, levels);
            FilterChain levelChain = new FilterChain();
            colorFilter.addTarget(levelFilter);
            levelFilter.addTarget(levelChain);
            softenFilter.addTarget(levelChain);
            // Slots are set explicitly: the level output is input 0 and the softened image input
            // 1, the same order the overlay branch uses.
            levelChain.setInput(levelFilter, 0);
            levelChain.setInput(softenFilter, 1);


            textureChain = new ScaleFilter(scale);
            MixFilter mixFilter = new MixFilter();
            levelChain.addTarget(mixFilter);
            textureChain.addTarget(mixFilter);
            mixFilter.addTarget(this);
            mixFilter.setInput(levelChain, 0);
            mixFilter.setInput(textureChain, 1);

            addFilter(softenFilter);
            addFilter(colorFilter);
            addFilter(textureChain);
            // levelFilter and levelChain take their input only from other members of the group, so
            // they go to addIntermediate rather than addFilter.
            addIntermediate(levelFilter);
            addIntermediate(levelChain);

            setOutput(mixFilter);
        } else {
            edgeStrength = 0.35f;
            colorFilter = new ColorTintFilter(new float[]{edgeStrength, edgeStrength, edgeStrength}, 1);
            GrayscaleFilter grayFilter = new GrayscaleFilter();
            // Without fill the ripple is built with 0.27 and 0.9 instead of 0.17 and 0.7, and it
            // sits over a plain grayscale copy.
            levelFilter = new RippleFilter(0.27f, 0.9f, levels);
            OverlayFilter overlay = new OverlayFilter();
            colorFilter.addTarget(levelFilter);
            levelFilter.addTarget(overlay);
            grayFilter.addTarget(overlay);
            overlay.setInput(levelFilter, 0);
            overlay.setInput(grayFilter, 1);


            textureChain = new ScaleFilter(scale);
            MixFilter mixFilter = new MixFilter();
            overlay.addTarget(mixFilter);
            textureChain.addTarget(mixFilter);
            mixFilter.addTarget(this);
            mixFilter.setInput(overlay, 0);
            mixFilter.setInput(textureChain, 1);


            addFilter(grayFilter);
            addFilter(colorFilter);
            addFilter(textureChain);
            addIntermediate(levelFilter);
            addIntermediate(overlay);

            setOutput(mixFilter);
        }
    }

    @Override
    public float getParameter(String id) {
        if (id.equals(ImageEffect.SATURATION_KEY))
            return scale * 10;
        else if (id.equals(ImageEffect.LEVEL_KEY))
            return levels - 3;
        else if (id.equals(ImageEffect.BRIGHTNESS_KEY))
            return edgeStrength * 10;
        // Ids that match none of the three keys read as 0.
        return 0;
    }

    @Override
    public void setParameter(String id, float value) {
        // Inverse of getParameter: 13 sets scale 1.3, 2 sets levels 5 and 6 sets edgeStrength 0.6.
        // The level cast truncates, so 2.9 still gives 5, and unknown ids change nothing.
        if (id.equals(ImageEffect.SATURATION_KEY)) {
            scale = value / 10f;
            textureChain.setScale(scale);
        } else if (id.equals(ImageEffect.LEVEL_KEY)) {
            levels = (int) (3 + value);
            levelFilter.setLevels(levels);
        } else
        if (id.equals(ImageEffect.LEVEL_KEY)) {
            levels = (int) (3 + value);
            levelFilter.setLevels(levels);
        }
        else if (id.equals(ImageEffect.BRIGHTNESS_KEY)) {
            // Updating the field along with the tint keeps getParameter in step with what is
            // drawn.
            edgeStrength = value / 10f;
            colorFilter.setTint(edgeStrength, edgeStrength, edgeStrength);
        }
    }

}
