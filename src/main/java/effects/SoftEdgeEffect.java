/*
 * Composes a RadiusBlurFilter built with -0.1 in slot 0 and a BurnOrDodgeFilter(true) in slot 1,
 * both passed to addFilter. The compose output targets this group, and no parameter methods are
 * overridden.
 */
package effects;

import blend.ComposeFilter;
import project.android.imageprocessing.filter.RadiusBlurFilter;

public class SoftEdgeEffect extends FilterGroup {

    public SoftEdgeEffect() {
        BurnOrDodgeFilter fillLight = new BurnOrDodgeFilter(true);

        RadiusBlurFilter blurFilter = new RadiusBlurFilter(-0.1f);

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

}
