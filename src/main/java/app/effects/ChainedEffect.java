/*
 * Builds a two-stage group: a 0.6 grey ColorTintFilter feeds either StrongEffectGroup, when strong
 * is set, or a RippleFilter, and that stage is attached to this group.
 */
package app.effects;

import effects.FilterGroup;
import project.android.imageprocessing.filter.ColorTintFilter;

public class ChainedEffect extends FilterGroup {

    public ChainedEffect(boolean strong) {
        ColorTintFilter colorTint = new ColorTintFilter(new float[]{0.6f, 0.6f, 0.6f}, 1.0f);
        FilterGroup middle = strong
            ? (FilterGroup) new StrongEffectGroup()
            : (FilterGroup) new RippleFilter(0.7f, 1.2f, 7.0f);

        colorTint.attachTo(middle);
        middle.attachTo(this);
        addFilter(colorTint);
        setFilter(middle);
    }
}
