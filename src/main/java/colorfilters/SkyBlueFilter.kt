/*
 * Applies a curve where mid grey gives red 118, green 136 and blue 160.
 */
package colorfilters

class SkyBlueFilter : ColorRuleFilter(
    30049, "Sky Blue",
    "@curve R(0, 0)(128, 118)(255, 245)G(0, 5)(128, 136)(255, 255)B(0, 25)(128, 160)(255, 255)"
)
