/*
 * Sends the image through a PinchFilter with scale 0.32, then a ColorLevelFilter built from two
 * three-value arrays. The ColorLevelFilter is the group output.
 */
package effects;

import color.ColorLevelFilter;
import app.effects.PinchFilter;

public class GradientOverlayFilter extends FilterGroup {

    public GradientOverlayFilter () {

        float scale = 0.32f;
        PinchFilter grainFilter = new PinchFilter(scale);

        float depth1[] = new float[] { 0.0f, 0.0f, 0.90f };
        float depth2[] = new float[] { 0.90f, 0.90f, 0.90f };
        ColorLevelFilter multiplyBlend = new ColorLevelFilter(depth1, depth2);

        grainFilter.addTarget(multiplyBlend);
        multiplyBlend.addTarget(this);

        addFilter(grainFilter);

        setOutputFilter(multiplyBlend);
    }
}
