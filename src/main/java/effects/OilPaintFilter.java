/*
 * Parameter keys map onto four stages. Saturation sets the edge opacity, level sets the ripple
 * passes, brightness sets the grey tint, and contrast sets the blur radius. Each setter stores the
 * field and pushes it to its filter at once, and getParameter reverses the same maps.
 */
package effects;

import android.content.Context;

import blend.ColorBlendFilter;
import blend.MaskBlendFilter;
import project.android.imageprocessing.filter.ColorTintFilter;
import project.android.imageprocessing.filter.GrayscaleFilter;
import color.OpacityFilter;
import convolution.GaussianBlurFilter;
import app.effects.RippleFilter;

/**
 * Entries are blurFilter, grayFilter and edgeFilter. Blur, grey tint and RippleFilter form
 * ColorBlendFilter input 0, and greyscale is input 1. That result passes a texture input into mask
 * input 0, with edgeFilter as mask input 1.
 */
public class OilPaintFilter extends FilterGroup {

    /**
     * The grey tint value. It starts at 0.35, which matches the value tintFilter is built with, so
     * getParameter agrees with the initial tint.
     */
    public float roughness = 0.35f;
    /**
     * Starts at 5 and is passed to RippleFilter in the constructor. The slider reads it as levels
     * - 3, so 5 shows as 2.
     */
    public int levels = 5;

    public GaussianBlurFilter blurFilter;

    public float intensity = 2.0f;

    public OpacityFilter edgeFilter;

    public RippleFilter rippleFilter;

    public float sharpness = 1.3f;
    /**
     * Field initialisers run before the constructor body, so tintFilter already exists when
     * blurFilter is linked to it.
     */
    public ColorTintFilter tintFilter = new ColorTintFilter(new float[]{0.35f, 0.35f, 0.35f}, 1.0f);

    public OilPaintFilter (Context context, int resID, int tiling) {

        // Built with intensity 2.0, the same value the contrast key reads back.
        blurFilter = new GaussianBlurFilter(1, intensity);

        GrayscaleFilter grayFilter = new GrayscaleFilter();

        float scale = 0.27f;
        rippleFilter = new RippleFilter(scale, 0.90f, levels);

        blurFilter.addTarget(tintFilter);
        tintFilter.addTarget(rippleFilter);

        ColorBlendFilter overlayLevels = new ColorBlendFilter();

        rippleFilter.addTarget(overlayLevels);
        grayFilter.addTarget(overlayLevels);

        overlayLevels.setInput(rippleFilter, 0);
        overlayLevels.setInput(grayFilter, 1);

        TextureInputFilter inputFilter = new TextureInputFilter(context, resID, tiling);

        edgeFilter = new OpacityFilter(sharpness);

        overlayLevels.addTarget(inputFilter);

        // Mask blend of two inputs
        final MaskBlendFilter blendFilter = new MaskBlendFilter();

        inputFilter.addTarget(blendFilter);
        edgeFilter.addTarget(blendFilter);

        blendFilter.addTarget(this);

        blendFilter.setInput(inputFilter, 0);
        blendFilter.setInput(edgeFilter, 1);

        addFilter(blurFilter);
        addFilter(grayFilter);

        //Filters that aren't end points need to be added
        addIntermediate(tintFilter);
        addFilter(edgeFilter);

        addIntermediate(overlayLevels);
        addIntermediate(inputFilter);
        addIntermediate(rippleFilter);

        //Has to know the output filter that will be used for output
        setOutputFilter(blendFilter);
    }

    @Override
    public float getParameter (String param) {
        if (param.equals(ImageEffect.saturationKey)) {
            return sharpness * 10;
        }
        // This check is not joined to the saturation check with else, but that branch returns, so
        // the result is the same.
        if (param.equals(ImageEffect.levelKey)) {
            return levels - 3;
        }
        else if (param.equals(ImageEffect.brightnessKey)) {
            // Reverses roughness = 0.20 + v / 40. For example, 0.35 gives 40 * 0.15 = 6.
            return 40.0f * (roughness - 0.20f);
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            return  intensity;
        }
        return 0;
    }

    @Override
    public void setParameter (String param, float value) {
        if (param.equals(ImageEffect.saturationKey)) {
            sharpness = value / 10.0f;
            edgeFilter.setOpacity(sharpness);
        }
        else if (param.equals(ImageEffect.levelKey)) {
            // The cast truncates, so slider 2.7 gives (int) 5.7 = 5 passes.
            levels = (int)(value + 3.0f);
            rippleFilter.setPasses(levels);
        }
        else if (param.equals(ImageEffect.brightnessKey)) {
            // Slider 6 gives 0.20 + 0.15 = 0.35, applied equally to red, green and blue.
            roughness = 0.20f + value/40.0f;
            tintFilter.setTint(roughness, roughness, roughness);
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            // Stored unscaled and used directly as the blur radius.
            intensity = value;
            blurFilter.setRadius(intensity);
        }
    }
}
