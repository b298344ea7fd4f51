/*
 * Applies a warm curve: mid grey 128 becomes red 156, green 138 and blue 100.
 */
package colorfilters

class AmberLightFilter : ColorRuleFilter(
    30002, "Amber Light",
    "@curve R(0, 0)(128, 156)(255, 255)G(0, 0)(128, 138)(255, 250)B(0, 0)(128, 100)(255, 220)"
)
