package com.lanbenix.melbera.preset.smartfilter

import colorfilters.ColorRuleFilter

/** A soft warm glow: the photo blurred a little and tinted warm. */
class GlowTintFilter : ColorRuleFilter(
    80035, "Glow Tint",
    "@adjust blur 0.62 3 @curve R(0, 20)(128, 158)(255, 255)G(0, 10)(128, 140)(255, 250)B(0, 0)(128, 118)(255, 230)"
)
