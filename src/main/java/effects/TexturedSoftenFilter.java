/*
 * Blends a TexturedSourceFilter branch, fed by the colour-adjusted image, as mask input 0 with an
 * opacity-scaled copy of the image as mask input 1. The MaskBlendFilter is the output. The
 * saturation key sets the opacity as slider / 10; brightness and contrast go to the
 * ColorAdjustFilter.
 */
package effects;

import android.content.Context;

import blend.MaskBlendFilter;
import color.OpacityFilter;

public class TexturedSoftenFilter extends FilterGroup {

    public ColorAdjustFilter adjustFilter;
    /**
     * Above 1.0 by default. It reads back as 12, and setting slider 12 restores it.
     */
    public float strength = 1.20f;
    public OpacityFilter edgeFilter;

    public TexturedSoftenFilter (Context context, int resID, int tiling) {

        adjustFilter = new ColorAdjustFilter();

        TexturedSourceFilter textureFilter = new TexturedSourceFilter(context, resID, tiling);

        edgeFilter = new OpacityFilter(strength);

        final MaskBlendFilter blendFilter = new MaskBlendFilter();

        adjustFilter.addTarget(textureFilter);
        textureFilter.addTarget(blendFilter);
        edgeFilter.addTarget(blendFilter);

        blendFilter.addTarget(this);

        // Fixes the texture branch as input 0 and the opacity branch as input 1 of the mask blend.
        blendFilter.setInput(textureFilter, 0);
        blendFilter.setInput(edgeFilter, 1);

        //Filters and groups need to be added to the group
        addFilter(adjustFilter);
        addFilter(edgeFilter);
        addIntermediate(textureFilter);

        //Has to know the output filter that will be used for output
        setOutputFilter(blendFilter);
    }

    @Override
    public float getParameter (String param) {
        if (param.equals(ImageEffect.saturationKey)) {
            return strength * 10;
        }
        else if (param.equals(ImageEffect.brightnessKey)) {
            return adjustFilter.getParameter(param);
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            return adjustFilter.getParameter(param);
        }
        // Any other key, such as levelKey, reads 0 and is ignored by setParameter.
        return 0;
    }

    @Override
    public void setParameter (String param, float value) {
        if (param.equals(ImageEffect.saturationKey)) {
            strength = value / 10.0f;
            edgeFilter.setOpacity(strength);
        }
        else if (param.equals(ImageEffect.brightnessKey)) {
            adjustFilter.setParameter(param, value);
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            adjustFilter.setParameter(param, value);
        }
    }

}
