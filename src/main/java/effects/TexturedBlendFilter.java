/*
 * Chains colour adjustment, a box blur with radius 1 and one iteration, a TiledTextureFilter built
 * from the given resource and tiling, and a ColorMixFilter as the output. Brightness and contrast
 * go to the ColorAdjustFilter; any other key reads 0 and is ignored.
 */
package effects;

import android.content.Context;

import color.ColorMixFilter;
import convolution.BoxBlurFilter;

public class TexturedBlendFilter extends FilterGroup {

    /**
     * The output stage, kept as a field, unlike the blur and texture intermediates.
     */
    public ColorMixFilter blendFilter;

    public ColorAdjustFilter adjustFilter;

    public TexturedBlendFilter (Context context, int resID, int tiling) {

        // Filters arranged in a linear chain

        adjustFilter = new ColorAdjustFilter();

        int radius = 1;
        float iterations = 1.0f;
        BoxBlurFilter edgeFilter = new BoxBlurFilter(radius, iterations);

        TiledTextureFilter textureFilter = new TiledTextureFilter(context, resID, tiling);

        blendFilter = new ColorMixFilter();

        adjustFilter.addTarget(edgeFilter);
        edgeFilter.addTarget(textureFilter);
        textureFilter.addTarget(blendFilter);
        blendFilter.addTarget(this);

        addFilter(adjustFilter);

        //Filters that aren't end points need to be added
        addIntermediate(edgeFilter);
        // Both middle stages have a filter before and after them, so they are registered as
        // intermediates.
        addIntermediate(textureFilter);

        //Has to know the output filter that will be used for output
        setOutputFilter(blendFilter);
    }

    @Override
    public float getParameter (String param) {
        if (param.equals(ImageEffect.brightnessKey)) {
            return adjustFilter.getParameter(param);
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            return adjustFilter.getParameter(param);
        }
        // The saturation key is not forwarded, so adjustFilter keeps saturation 1.0 and its shader
        // skips the desaturation step.
        return 0;
    }

    @Override
    public void setParameter (String param, float value) {
        if (param.equals(ImageEffect.brightnessKey)) {
            adjustFilter.setParameter(param, value);
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            adjustFilter.setParameter(param, value);
        }
    }


}
