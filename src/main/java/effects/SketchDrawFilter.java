/*
 * Runs a Gaussian blur of radius 5, a RippleFilter, a DualBlurFilter with two iterations, and then
 * a ComicsTextureFilter using the sketch1 drawable, in that order. The last stage is the output.
 * Only the saturation key is stored, as strength = slider / 10.
 */
package effects;

import android.content.Context;

import com.lanbenix.photoartlab.R;

import color.OpacityFilter;
import convolution.GaussianBlurFilter;
import processing.DualBlurFilter;
import app.effects.RippleFilter;

public class SketchDrawFilter extends FilterGroup {

    public OpacityFilter opacityFilter;
    /**
     * Reads back as strength * 10, so 1.0 shows as 10.
     */
    public float strength = 1.0f;

    public SketchDrawFilter (Context context) {

        int radius = 5;
        GaussianBlurFilter blurFilter = new GaussianBlurFilter(1, radius);

        float noiseLevel = 1.0f;
        int charWidth = 2;
        ComicsTextureFilter noiseFilter = new ComicsTextureFilter(context, R.drawable.sketch1, charWidth, ImageEffect.TEXTURE_INPUT_TYPE, true);

        float scale = 0.3f;
        RippleFilter sharpenFilter = new RippleFilter(scale, noiseLevel, 45.0f);

        int iterations = 2;
        DualBlurFilter dilateFilter = new DualBlurFilter(iterations);

        blurFilter.addTarget(sharpenFilter);
        sharpenFilter.addTarget(dilateFilter);
        dilateFilter.addTarget(noiseFilter);
        noiseFilter.addTarget(this);

        addFilter(blurFilter);

        // The ripple and dual blur stages sit between the blur entry and the texture output, so
        // both are registered as intermediates.
        addIntermediate(dilateFilter);
        addIntermediate(sharpenFilter);

        setOutputFilter(noiseFilter);
    }

    @Override
    public float getParameter (String param) {
        if (param.equals(ImageEffect.saturationKey)) {
            return strength * 10;
        }
        else if (param.equals(ImageEffect.levelKey)) {
            // The level key always reads 0, and setting it does nothing, the same as an unknown
            // key.
            return 0;
        }
        return 0;
    }

    @Override
    public void setParameter (String param, float value) {
        if (param.equals(ImageEffect.saturationKey)) {
            strength = value/10.0f;
            // opacityFilter is not created by this group
            if (opacityFilter != null) {
                opacityFilter.setOpacity(strength);
            }
        }
        else if (param.equals(ImageEffect.levelKey)) {

        }
    }
}
