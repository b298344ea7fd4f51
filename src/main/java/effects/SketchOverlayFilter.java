/*
 * Feeds the image along two branches: a Gaussian blur into a SketchTextureFilter, and a greyscale
 * filter. A FilterChain takes the sketch as input 0 and the greyscale as input 1, and it is the
 * group output. The contrast key sets the blur radius directly.
 */
package effects;

import android.content.Context;

import com.lanbenix.photoartlab.R;

import project.android.imageprocessing.filter.FilterChain;
import project.android.imageprocessing.filter.GrayscaleFilter;
import convolution.GaussianBlurFilter;

public class SketchOverlayFilter extends FilterGroup {

    /**
     * Blur radius, used both as the initial value for levelFilter and as the value the contrast
     * key reads back.
     */
    public float intensity = 10.0f;

    public GaussianBlurFilter levelFilter;

    public SketchOverlayFilter (Context context) {

        GrayscaleFilter grayFilter = new GrayscaleFilter();

        SketchTextureFilter sketchFilter = new SketchTextureFilter(context, R.drawable.sketch1);

        FilterChain multiplyChain = new FilterChain();

        levelFilter = new GaussianBlurFilter(1, intensity);

        levelFilter.addTarget(sketchFilter);
        grayFilter.addTarget(multiplyChain);
        sketchFilter.addTarget(multiplyChain);

        // These calls fix which branch the chain treats as input 0 and which as input 1.
        multiplyChain.setInput(sketchFilter, 0);
        multiplyChain.setInput(grayFilter, 1);

        multiplyChain.addTarget(this);

        addFilter(levelFilter);
        addFilter(grayFilter);
        addIntermediate(sketchFilter);

        //Has to know the output filter that will be used for output
        setOutputFilter(multiplyChain);
    }

    @Override
    public float getParameter (String param) {
        if (param.equals(ImageEffect.contrastKey)) {
            return intensity;
        }
        return 0;
    }

    @Override
    public void setParameter (String param, float value) {
        if (param.equals(ImageEffect.contrastKey)) {
            intensity = value;
            // The field and the filter are updated together, so getParameter reports the radius
            // actually in use.
            levelFilter.setRadius(value);
        }
    }
}
