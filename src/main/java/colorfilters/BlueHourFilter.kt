/*
 * Lowers red mid-tones to 104, raises blue to 150, then brightness -0.05.
 */
package colorfilters

class BlueHourFilter : ColorRuleFilter(
    30005, "Blue Hour",
    "@curve R(0, 0)(128, 104)(255, 230)B(0, 30)(128, 150)(255, 255) @adjust brightness -0.05"
)
