/*
 * Lifts blacks to 20/10/25 and moves mid grey to red 148 and blue 134.
 */
package colorfilters

class DawnGlowFilter : ColorRuleFilter(
    30022, "Dawn Glow",
    "@curve R(0, 20)(128, 148)(255, 255)G(0, 10)(128, 132)(255, 245)B(0, 25)(128, 134)(255, 240)"
)
