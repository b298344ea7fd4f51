/*
 * Applies a curve where mid grey becomes red 160, green 134 and blue 120.
 */
package colorfilters

class RoseGoldFilter : ColorRuleFilter(
    30061, "Rose Gold",
    "@curve R(0, 20)(128, 160)(255, 255)G(0, 10)(128, 134)(255, 242)B(0, 10)(128, 120)(255, 228)"
)
