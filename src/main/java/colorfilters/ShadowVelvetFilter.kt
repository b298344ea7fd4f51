/*
 * Applies an S-curve where 64 falls to 44 and 192 rises to 200, then saturation 0.9.
 */
package colorfilters

class ShadowVelvetFilter : ColorRuleFilter(
    30018, "Shadow Velvet",
    "@curve RGB(0, 0)(64, 44)(192, 200)(255, 255)B(0, 20)(255, 240) @adjust saturation 0.9"
)
