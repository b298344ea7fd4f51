/*
 * Applies a curve where mid grey becomes red 160, green 140 and blue 112.
 */
package colorfilters

class WarmGlowFilter : ColorRuleFilter(
    30007, "Warm Glow",
    "@curve R(0, 20)(128, 160)(255, 255)G(0, 10)(128, 140)(255, 250)B(0, 0)(128, 112)(255, 225)"
)
