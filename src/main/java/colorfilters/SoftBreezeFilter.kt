/*
 * Applies a shared 24..245 curve with mid-tones at 136, then saturation 0.85.
 */
package colorfilters

class SoftBreezeFilter : ColorRuleFilter(
    30008, "Soft Breeze",
    "@curve RGB(0, 24)(128, 136)(255, 245) @adjust saturation 0.85"
)
