/*
 * Applies a faded 35..230 curve with blue mid-tones at 112, then saturation 0.6.
 */
package colorfilters

class OldFilmFilter : ColorRuleFilter(
    30033, "Old Film",
    "@curve RGB(0, 35)(128, 132)(255, 230)B(0, 10)(128, 112)(255, 215) @adjust saturation 0.6"
)
