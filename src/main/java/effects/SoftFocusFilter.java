/*
 * Chains colour adjustment, a RippleFilter built with 0.35, 0.5 and 4, and an EmbossFilter built
 * with 2.0, which is the output. Every parameter key is forwarded to the ColorAdjustFilter.
 */
package effects;

import android.content.Context;

import app.effects.EmbossFilter;
import app.effects.RippleFilter;

public class SoftFocusFilter extends FilterGroup {

    public ColorAdjustFilter adjustFilter;

    public SoftFocusFilter (Context context) {

        float centerY = 0.35f;
        int offset = 4;
        float pixels = 0.5f;
        RippleFilter blurFilter = new RippleFilter(centerY, pixels, offset);

        adjustFilter = new ColorAdjustFilter();

        // pixels is reused, so the emboss gets 2.0 while the ripple keeps the 0.5 it was given
        // earlier.
        pixels = 2.0f;
        EmbossFilter embossFilter = new EmbossFilter(pixels);

        adjustFilter.addTarget(blurFilter);
        blurFilter.addTarget(embossFilter);
        embossFilter.addTarget(this);

        addFilter(adjustFilter);

        addIntermediate(blurFilter);

        setOutputFilter(embossFilter);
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
