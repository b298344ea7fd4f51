/*
 * Mixes a textured version of the image with an opacity-scaled copy through a MaskBlendFilter. The
 * colour-adjusted image passes through a TexturedToneFilter into mask input 0, the OpacityFilter
 * entry feeds mask input 1, and the blend is the output. The saturation key drives the opacity;
 * brightness and contrast go to the ColorAdjustFilter.
 */
package effects;

import android.content.Context;

import blend.MaskBlendFilter;
import color.OpacityFilter;

public class EmbossTextureFilter extends FilterGroup {

    public ColorAdjustFilter adjustFilter;
    /**
     * Reads back as strength * 10, so 0.90 shows as 9. setParameter divides by 10, so slider 10
     * gives full opacity 1.0.
     */
    public float strength = 0.90f;
    public OpacityFilter edgeFilter;

    public EmbossTextureFilter (Context context, int resID, int tiling) {

        adjustFilter = new ColorAdjustFilter();

        TexturedToneFilter textureFilter = new TexturedToneFilter(context, resID, tiling);

        edgeFilter = new OpacityFilter(strength);

        final MaskBlendFilter blendFilter = new MaskBlendFilter();

        adjustFilter.addTarget(textureFilter);
        textureFilter.addTarget(blendFilter);
        edgeFilter.addTarget(blendFilter);

        blendFilter.addTarget(this);

        blendFilter.setInput(textureFilter, 0);
        blendFilter.setInput(edgeFilter, 1);

        //Filters and groups need to be added to the group
        addFilter(adjustFilter);
        // The TexturedToneFilter sits between the adjust entry and the blend, so it is registered
        // as an intermediate.
        addIntermediate(textureFilter);
        addFilter(edgeFilter);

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
        // Any other key reads as 0, and setParameter ignores it.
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
