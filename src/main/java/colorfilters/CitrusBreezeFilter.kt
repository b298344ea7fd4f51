/*
 * Applies a curve where mid grey gives red 140, green 146 and blue 112.
 */
package colorfilters

class CitrusBreezeFilter : ColorRuleFilter(
    30014, "Citrus Breeze",
    "@curve R(0, 0)(128, 140)(255, 255)G(0, 0)(128, 146)(255, 255)B(0, 0)(128, 112)(255, 230)"
)
