/*
 * Lifts blacks to 25/15/15 and moves mid grey to red 160 and blue 126.
 */
package colorfilters

class SweetPeachFilter : ColorRuleFilter(
    30037, "Sweet Peach",
    "@curve R(0, 25)(128, 160)(255, 255)G(0, 15)(128, 138)(255, 248)B(0, 15)(128, 126)(255, 235)"
)
