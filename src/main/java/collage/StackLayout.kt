package collage

import app.collage.ColorStop
import app.collage.FilterPreset

/** Three photos stacked on the frame, each turned a little more than the one below. */
class StackLayout : FilterPreset(
    17018, 2500, 2500,
    arrayListOf(
        ColorStop(0.6f, 0.6f, 0.2f, 0.2f, -8f),
        ColorStop(0.6f, 0.6f, 0.2f, 0.2f, 0f),
        ColorStop(0.6f, 0.6f, 0.2f, 0.2f, 8f)
    ),
    17018
)
