package com.lanbenix.melbera.preset.smartfilter

import colorfilters.ColorRuleFilter

/** Cross-processed colours: steep red and green curves, lifted blue shadows. */
class CrossProcessFilter : ColorRuleFilter(
    80016, "Cross Process",
    "@curve R(0, 0)(88, 60)(170, 200)(255, 255)G(0, 0)(88, 70)(170, 190)(255, 255)B(0, 40)(255, 210)"
)
