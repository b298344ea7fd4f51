/*
 * Sets mid-tones to red 150, green 124 and blue 122, then brightness -0.05.
 */
package colorfilters

class WarmTwilightFilter : ColorRuleFilter(
    30048, "Warm Twilight",
    "@curve R(0, 15)(128, 150)(255, 250)G(0, 5)(128, 124)(255, 235)B(0, 20)(128, 122)(255, 225) @adjust brightness -0.05"
)
