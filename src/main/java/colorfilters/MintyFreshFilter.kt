/*
 * Applies a curve where mid grey gives red 120, green 150 and blue 140.
 */
package colorfilters

class MintyFreshFilter : ColorRuleFilter(
    30058, "Minty Fresh",
    "@curve R(0, 0)(128, 120)(255, 245)G(0, 10)(128, 150)(255, 255)B(0, 10)(128, 140)(255, 250)"
)
