/*
 * Sends the image through colour adjustment, then a box blur with radius 1 and one iteration, then
 * a ResourceSourceFilter loaded from the comics raw resource, which is the group output. Every
 * parameter key is forwarded unchanged to the ColorAdjustFilter.
 */
package effects;

import android.content.Context;

import com.lanbenix.photoartlab.R;
import com.lanbenix.melbera.util.RawResourceLoader;

import convolution.BoxBlurFilter;
import core.ResourceSourceFilter;

public class ComicsFilter extends FilterGroup {

    /**
     * Entry stage of the chain and the only stage that parameter calls reach.
     */
    public ColorAdjustFilter adjustFilter;

    public ComicsFilter (Context context) {

        int radius = 1, iterations = 1;
        BoxBlurFilter blurFilter = new BoxBlurFilter(radius, iterations);

        ResourceSourceFilter resourceInput = new ResourceSourceFilter();
        resourceInput.setSource(RawResourceLoader.load(context, R.raw.comics));

        adjustFilter = new ColorAdjustFilter();

        adjustFilter.addTarget(blurFilter);
        blurFilter.addTarget(resourceInput);
        resourceInput.addTarget(this);

        addFilter(adjustFilter);

        // The blur sits between the entry and the output, so it is registered as an intermediate
        // rather than with addFilter.
        addIntermediate(blurFilter);

        setOutputFilter(resourceInput);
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
