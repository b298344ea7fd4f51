/*
 * Fades all channels to 30..240, then raises green mid-tones to 146 and blue to 134.
 */
package colorfilters

class MintFadeFilter : ColorRuleFilter(
    30032, "Mint Fade",
    "@curve RGB(0, 30)(255, 240)G(0, 10)(128, 146)(255, 255)B(0, 5)(128, 134)(255, 245)"
)
