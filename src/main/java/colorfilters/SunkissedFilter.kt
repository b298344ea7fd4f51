/*
 * Sets warm mid-tones of 154/138/118, then raises brightness by 0.05.
 */
package colorfilters

class SunkissedFilter : ColorRuleFilter(
    30021, "Sunkissed",
    "@curve R(0, 10)(128, 154)(255, 255)G(0, 5)(128, 138)(255, 250)B(0, 0)(128, 118)(255, 232) @adjust brightness 0.05"
)
