/*
 * Drops green mid-tones to 112 and lifts blacks, then brightness -0.08.
 */
package colorfilters

class DuskFilter : ColorRuleFilter(
    30035, "Dusk",
    "@curve R(0, 10)(128, 134)(255, 240)G(0, 0)(128, 112)(255, 225)B(0, 20)(128, 136)(255, 235) @adjust brightness -0.08"
)
