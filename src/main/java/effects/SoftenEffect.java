/*
 * Composes a blur of radius 0.2 in slot 0 with a BurnOrDodgeFilter(true) in slot 1 and sends the
 * result to this group. Only BRIGHTNESS_KEY is handled, as radius×10; other ids read 0 and are
 * ignored when set.
 */
package effects;

import blend.ComposeFilter;
import project.android.imageprocessing.filter.RadiusBlurFilter;

public class SoftenEffect extends FilterGroup {

    public float radius = 0.2f;
    public RadiusBlurFilter blurFilter;

    public SoftenEffect() {
        BurnOrDodgeFilter fillLight = new BurnOrDodgeFilter(true);

        blurFilter = new RadiusBlurFilter(radius);

        ComposeFilter compose = new ComposeFilter();

        fillLight.addTarget(compose);
        blurFilter.addTarget(compose);

        compose.addTarget(this);

        compose.setInput(blurFilter, 0);
        compose.setInput(fillLight, 1);

        addFilter(blurFilter);
        addFilter(fillLight);

        setOutput(compose);
    }

    @Override
    public float getParameter(String id) {
        if (id.equals(ImageEffect.BRIGHTNESS_KEY))
            return radius * 10;
        return 0;
    }

    @Override
    public void setParameter(String id, float value) {
        // Setting 5 gives radius 0.5. The field is kept so getParameter reads 5 back.
        if (id.equals(ImageEffect.BRIGHTNESS_KEY)) {
            radius = value / 10f;
            blurFilter.setRadius(radius);
        }
    }
}
