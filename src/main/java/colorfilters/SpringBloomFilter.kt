/*
 * Lifts mid-tones to 140/146/132 and blacks to 10, then saturation 1.15.
 */
package colorfilters

class SpringBloomFilter : ColorRuleFilter(
    30057, "Spring Bloom",
    "@curve R(0, 10)(128, 140)(255, 255)G(0, 10)(128, 146)(255, 255)B(0, 10)(128, 132)(255, 245) @adjust saturation 1.15"
)
