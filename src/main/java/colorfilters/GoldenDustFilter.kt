/*
 * Applies a curve where mid grey gives red 156, green 140 and blue 102.
 */
package colorfilters

class GoldenDustFilter : ColorRuleFilter(
    30034, "Golden Dust",
    "@curve R(0, 25)(128, 156)(255, 250)G(0, 20)(128, 140)(255, 240)B(0, 10)(128, 102)(255, 205)"
)
