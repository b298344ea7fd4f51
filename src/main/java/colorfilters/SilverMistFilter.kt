/*
 * Applies a faded 35..240 curve, then a strong saturation cut to 0.4.
 */
package colorfilters

class SilverMistFilter : ColorRuleFilter(
    30051, "Silver Mist",
    "@curve RGB(0, 35)(128, 140)(255, 240) @adjust saturation 0.4"
)
