/*
 * Applies a faded amber curve: blacks lift to 40/30/20 and blue mid-tones fall to 108.
 */
package colorfilters

class AmberFadeFilter : ColorRuleFilter(
    30019, "Amber Fade",
    "@curve R(0, 40)(128, 152)(255, 245)G(0, 30)(128, 136)(255, 235)B(0, 20)(128, 108)(255, 210)"
)
