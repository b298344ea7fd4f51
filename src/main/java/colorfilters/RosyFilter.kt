/*
 * Applies a curve where mid grey becomes red 152, green 122 and blue 132.
 */
package colorfilters

class RosyFilter : ColorRuleFilter(
    30050, "Rosy",
    "@curve R(0, 15)(128, 152)(255, 255)G(0, 0)(128, 122)(255, 242)B(0, 10)(128, 132)(255, 245)"
)
