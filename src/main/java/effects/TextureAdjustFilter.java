/*
 * Chains colour adjustment, a box blur with radius 1 and two iterations, and a TextureInputFilter
 * with tiling 1, which is the output. Only brightness and contrast reach the ColorAdjustFilter.
 * Saturation and any other key read as 0 and are ignored, so the adjuster's saturation stays 1.0.
 */
package effects;

import android.content.Context;

import convolution.BoxBlurFilter;

public class TextureAdjustFilter extends FilterGroup {

    public ColorAdjustFilter adjustFilter;

    public TextureAdjustFilter (Context context, int resID) {

        int radius = 1, iterations = 2;
        BoxBlurFilter blurFilter = new BoxBlurFilter(radius, iterations);

        adjustFilter = new ColorAdjustFilter();

        // Tiling is fixed at 1 here instead of being taken as a constructor argument.
        int tiling = 1;
        TextureInputFilter textureInput = new TextureInputFilter(context, resID, tiling);

        adjustFilter.addTarget(blurFilter);
        blurFilter.addTarget(textureInput);
        textureInput.addTarget(this);

        addFilter(adjustFilter);

        addIntermediate(blurFilter);

        setOutputFilter(textureInput);
    }

    @Override
    public float getParameter (String param) {
        if (param.equals(ImageEffect.brightnessKey)) {
            return adjustFilter.getParameter(param);
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            return adjustFilter.getParameter(param);
        }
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
