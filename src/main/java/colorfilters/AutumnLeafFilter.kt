/*
 * Applies a red-heavy curve that drops blue mid-tones to 92, then saturation 1.1.
 */
package colorfilters

class AutumnLeafFilter : ColorRuleFilter(
    30044, "Autumn Leaf",
    "@curve R(0, 10)(128, 152)(255, 255)G(0, 0)(128, 126)(255, 235)B(0, 0)(128, 92)(255, 200) @adjust saturation 1.1"
)
