/*
 * Applies a faded warm curve with blue whites capped at 220, then saturation 0.85.
 */
package colorfilters

class TeaDawnFilter : ColorRuleFilter(
    30067, "Tea Dawn",
    "@curve R(0, 25)(128, 146)(255, 245)G(0, 20)(128, 134)(255, 238)B(0, 15)(128, 114)(255, 220) @adjust saturation 0.85"
)
