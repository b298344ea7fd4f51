/*
 * Blends two copies of the same input. The unchanged image from the BypassFilter is one layer, and
 * an OpacityFilter copy scaled by 1.40 is the other. The burn flag picks BlendFilter; otherwise
 * SoftLightFilter is used. That blend stage is the group's output.
 */
package effects;

import blend.BlendFilter;
import blend.SoftLightFilter;
import color.OpacityFilter;
import project.android.imageprocessing.filter.TextureShaderFilter;
import processing.BypassFilter;

public class BurnOrDodgeFilter extends FilterGroup {

    public BurnOrDodgeFilter (boolean burn) {

        BypassFilter bypassFilter = new BypassFilter();

        float opacity = 1.40f;
        OpacityFilter dodgeFilter = new OpacityFilter(opacity);

        final TextureShaderFilter colorFilter;
        if (burn) {
            colorFilter = new BlendFilter();
        }
        else {
            colorFilter = new SoftLightFilter();
        }

        bypassFilter.addTarget(colorFilter);
        dodgeFilter.addTarget(colorFilter);

        colorFilter.addTarget(this);

        // These two calls fix which source the blend reads as input 0 and which as input 1, so
        // swapping them swaps the two layers.
        colorFilter.setInput(bypassFilter, 0);
        colorFilter.setInput(dodgeFilter, 1);

        addFilter(bypassFilter);
        addFilter(dodgeFilter);

        setOutputFilter(colorFilter);
    }

}
