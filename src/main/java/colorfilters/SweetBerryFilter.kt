/*
 * Applies a curve where mid grey gives red 146, green 116 and blue 140.
 */
package colorfilters

class SweetBerryFilter : ColorRuleFilter(
    30013, "Sweet Berry",
    "@curve R(0, 10)(128, 146)(255, 255)G(0, 0)(128, 116)(255, 240)B(0, 10)(128, 140)(255, 250)"
)
