/*
 * Applies a mild cool curve: red mid-tones go to 116 and blue to 146.
 */
package colorfilters

class CoolDayFilter : ColorRuleFilter(
    30045, "Cool Day",
    "@curve R(0, 0)(128, 116)(255, 240)G(0, 0)(128, 128)(255, 250)B(0, 10)(128, 146)(255, 255)"
)
