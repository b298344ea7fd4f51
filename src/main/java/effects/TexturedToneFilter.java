package effects;

import android.content.Context;

import blend.BlendFilter;
import convolution.BoxBlurFilter;

/**
 * Two entries. adjustFilter is blurred into BlendFilter input 0, and GradientSourceFilter fills
 * input 1. The blend then goes through a tiled texture source, which is the output.
 */
public class TexturedToneFilter extends FilterGroup {

    public ColorAdjustFilter adjustFilter;

    public TexturedToneFilter (Context context, int resID, int tiling) {

        adjustFilter = new ColorAdjustFilter();

        GradientSourceFilter backgroundFilter = new GradientSourceFilter();

        int radius = 1;
        float iterations = 2.0f;
        BoxBlurFilter edgeFilter = new BoxBlurFilter(radius, iterations);

        BlendFilter lightFilter = new BlendFilter();

        TiledTextureSourceFilter textureFilter = new TiledTextureSourceFilter(context, resID, tiling);

        adjustFilter.addTarget(edgeFilter);
        edgeFilter.addTarget(lightFilter);
        backgroundFilter.addTarget(lightFilter);
        lightFilter.addTarget(textureFilter);

        lightFilter.setInput(edgeFilter, 0);
        lightFilter.setInput(backgroundFilter, 1);

        textureFilter.addTarget(this);

        // Filters and groups need to be added to the group
        addFilter(adjustFilter);
        // backgroundFilter is an entry, so it gets the group input. Nothing from adjustFilter
        // reaches it.
        addFilter(backgroundFilter);

        // Filters that aren't end points need to be added
        addIntermediate(edgeFilter);
        addIntermediate(lightFilter);

        // Has to know the output filter that will be used for output
        setOutputFilter(textureFilter);
    }

    /**
     * All keys are forwarded to adjustFilter.
     */
    @Override
    public float getParameter (String param) {
        return adjustFilter.getParameter(param);
    }

    @Override
    public void setParameter (String param, float value) {
        adjustFilter.setParameter(param, value);
    }
}
