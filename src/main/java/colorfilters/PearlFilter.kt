/*
 * Applies one shared curve with blacks at 30 and mid-tones at 142, then saturation 0.7.
 */
package colorfilters

class PearlFilter : ColorRuleFilter(
    30028, "Pearl",
    "@curve RGB(0, 30)(128, 142)(255, 250) @adjust saturation 0.7"
)
