/*
 * Applies a curve where mid grey becomes red 158, green 136 and blue 118.
 */
package colorfilters

class PeachyFilter : ColorRuleFilter(
    30025, "Peachy",
    "@curve R(0, 20)(128, 158)(255, 255)G(0, 10)(128, 136)(255, 245)B(0, 10)(128, 118)(255, 228)"
)
