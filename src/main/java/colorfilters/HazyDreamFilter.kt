/*
 * Applies a shared 40..240 curve and an extra blue curve, then saturation 0.8.
 */
package colorfilters

class HazyDreamFilter : ColorRuleFilter(
    30031, "Hazy Dream",
    "@curve RGB(0, 40)(128, 144)(255, 240)B(0, 20)(255, 250) @adjust saturation 0.8"
)
