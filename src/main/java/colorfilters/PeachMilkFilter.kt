/*
 * Lifts blacks to 30/20/20 and moves mid grey to red 156 and blue 124.
 */
package colorfilters

class PeachMilkFilter : ColorRuleFilter(
    30016, "Peach Milk",
    "@curve R(0, 30)(128, 156)(255, 255)G(0, 20)(128, 138)(255, 248)B(0, 20)(128, 124)(255, 235)"
)
