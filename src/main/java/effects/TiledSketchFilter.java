/*
 * Chains colour adjustment, a Gaussian blur of radius 6, a DualBlurFilter with two iterations, and
 * a TiledSketchInputFilter built from the given resource and tiling, which is the output. Every
 * parameter key is forwarded to the ColorAdjustFilter.
 */
package effects;

import android.content.Context;

import convolution.GaussianBlurFilter;
import processing.DualBlurFilter;

public class TiledSketchFilter extends FilterGroup {

    public ColorAdjustFilter adjustFilter;

    public TiledSketchFilter (Context context, int resID, int tiling) {

        int radius = 6;
        GaussianBlurFilter blurFilter = new GaussianBlurFilter(1, radius);

        adjustFilter = new ColorAdjustFilter();

        TiledSketchInputFilter tiledFilter = new TiledSketchInputFilter(context, resID, tiling);

        int iterations = 2;
        DualBlurFilter puzzleFilter = new DualBlurFilter(iterations);

        adjustFilter.addTarget(blurFilter);
        blurFilter.addTarget(puzzleFilter);
        puzzleFilter.addTarget(tiledFilter);
        tiledFilter.addTarget(this);

        addFilter(adjustFilter);

        // Both blur stages sit mid-chain, so they are intermediates. The flow order comes from the
        // addTarget links above, not from these calls.
        addIntermediate(puzzleFilter);
        addIntermediate(blurFilter);

        setOutputFilter(tiledFilter);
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
