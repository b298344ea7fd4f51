/*
 * Applies a curve where mid grey becomes red 158, green 142 and blue 96.
 */
package colorfilters

class GoldenHourFilter : ColorRuleFilter(
    30012, "Golden Hour",
    "@curve R(0, 10)(128, 158)(255, 255)G(0, 5)(128, 142)(255, 245)B(0, 0)(128, 96)(255, 210)"
)
