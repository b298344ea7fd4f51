/*
 * Sets red mid-tones to 144 and green to 146 over blue at 100, giving a yellow cast.
 */
package colorfilters

class OliveSunFilter : ColorRuleFilter(
    30059, "Olive Sun",
    "@curve R(0, 10)(128, 144)(255, 250)G(0, 10)(128, 146)(255, 250)B(0, 0)(128, 100)(255, 215)"
)
