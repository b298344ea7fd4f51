/*
 * Applies a shared curve with black at 50 and white at 235, then saturation 0.75.
 */
package colorfilters

class FoggyLensFilter : ColorRuleFilter(
    30030, "Foggy Lens",
    "@curve RGB(0, 50)(128, 140)(255, 235) @adjust saturation 0.75"
)
