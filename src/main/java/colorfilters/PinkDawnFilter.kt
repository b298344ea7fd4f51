/*
 * Sets red mid-tones to 150 and blue to 138 over green at 120, giving a magenta tint.
 */
package colorfilters

class PinkDawnFilter : ColorRuleFilter(
    30017, "Pink Dawn",
    "@curve R(0, 15)(128, 150)(255, 255)G(0, 0)(128, 120)(255, 240)B(0, 15)(128, 138)(255, 250)"
)
