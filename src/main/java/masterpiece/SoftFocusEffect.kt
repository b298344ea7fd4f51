package masterpiece

import colorfilters.ColorRuleFilter

/** The photo softly out of focus: a light blur through the CGE rule the glow presets use. */
class SoftFocusEffect : ColorRuleFilter(
    0, "Soft Focus",
    "@adjust blur 0.62 3"
)
