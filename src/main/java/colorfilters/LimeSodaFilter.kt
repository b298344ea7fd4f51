/*
 * Applies a green-led curve where mid grey gives green 156, red 132 and blue 118.
 */
package colorfilters

class LimeSodaFilter : ColorRuleFilter(
    30069, "Lime Soda",
    "@curve R(0, 0)(128, 132)(255, 250)G(0, 10)(128, 156)(255, 255)B(0, 0)(128, 118)(255, 235)"
)
