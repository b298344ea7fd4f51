/*
 * Applies a curve where mid grey becomes red 162, green 126 and blue 116.
 */
package colorfilters

class CoralGlowFilter : ColorRuleFilter(
    30024, "Coral Glow",
    "@curve R(0, 15)(128, 162)(255, 255)G(0, 5)(128, 126)(255, 240)B(0, 5)(128, 116)(255, 230)"
)
