/*
 * Raises red mid-tones from 128 to 164 and lowers green to 114 and blue to 124.
 */
package colorfilters

class StrawberryFilter : ColorRuleFilter(
    30068, "Strawberry",
    "@curve R(0, 10)(128, 164)(255, 255)G(0, 0)(128, 114)(255, 235)B(0, 5)(128, 124)(255, 240)"
)
