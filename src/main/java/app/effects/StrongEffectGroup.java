/*
 * Groups a PinchFilter in chain slot 0 and a RippleFilter in slot 1 inside a FilterChain attached
 * to this group. Both filters are registered with addFilter, and the chain is passed to setFilter.
 */
package app.effects;

import effects.FilterGroup;
import project.android.imageprocessing.filter.FilterChain;

public class StrongEffectGroup extends FilterGroup {

    public StrongEffectGroup() {
        PinchFilter pinch = new PinchFilter(0.35f);
        RippleFilter ripple = new RippleFilter(0.17f, 0.7f, 5.0f);
        
        FilterChain chain = new FilterChain();
        pinch.attachTo(chain);
        ripple.attachTo(chain);
        chain.attachTo(this);
        chain.setFilter(pinch, 0);
        chain.setFilter(ripple, 1);
        
        addFilter(pinch);
        addFilter(ripple);
        setFilter(chain);
    }
}
