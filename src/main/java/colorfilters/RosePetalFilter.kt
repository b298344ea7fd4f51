/*
 * Applies a curve where mid grey becomes red 158, green 124 and blue 140.
 */
package colorfilters

class RosePetalFilter : ColorRuleFilter(
    30056, "Rose Petal",
    "@curve R(0, 20)(128, 158)(255, 255)G(0, 5)(128, 124)(255, 240)B(0, 15)(128, 140)(255, 248)"
)
