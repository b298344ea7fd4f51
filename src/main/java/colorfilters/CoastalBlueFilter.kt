/*
 * Applies a cool curve where mid grey gives red 112, green 132 and blue 158.
 */
package colorfilters

class CoastalBlueFilter : ColorRuleFilter(
    30003, "Coastal Blue",
    "@curve R(0, 0)(128, 112)(255, 240)G(0, 0)(128, 132)(255, 255)B(0, 20)(128, 158)(255, 255)"
)
