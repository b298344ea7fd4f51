/*
 * Blends the colour-adjusted image (input 0) with a PinchFilter copy scaled by 0.2 (input 1) in a
 * BlendFilter. The result then passes through a TiledTextureInputFilter, which is the output. All
 * keys go to the ColorAdjustFilter, so only the first branch responds to parameters.
 */
package effects;

import android.content.Context;

import blend.BlendFilter;
import app.effects.PinchFilter;

public class TiledBlendFilter extends FilterGroup {

    public ColorAdjustFilter adjustFilter;

    public TiledBlendFilter (Context context, int resID, int tiling) {

        float blur = 0.2f;
        PinchFilter blurFilter = new PinchFilter(blur);

        adjustFilter = new ColorAdjustFilter();

        final BlendFilter blendFilter = new BlendFilter();

        adjustFilter.addTarget(blendFilter);
        blurFilter.addTarget(blendFilter);
        blendFilter.setInput(adjustFilter, 0);
        blendFilter.setInput(blurFilter, 1);

        TiledTextureInputFilter textureFilter = new TiledTextureInputFilter(context, resID, tiling);

        blendFilter.addTarget(textureFilter);
        textureFilter.addTarget(this);

        addFilter(adjustFilter);
        addFilter(blurFilter);

        // Both branch heads are entries added with addFilter. Only the blend, which has stages
        // before and after it, is an intermediate.
        addIntermediate(blendFilter);

        setOutputFilter(textureFilter);
    }

    @Override
    public float getParameter (String param) {
        return adjustFilter.getParameter(param);
    }

    @Override
    public void setParameter (String param, float value) {
        adjustFilter.setParameter(param, value);
    }
}
