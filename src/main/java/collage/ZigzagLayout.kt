package collage

import app.collage.ColorStop
import app.collage.FilterPreset

/** Four photos down the frame in a zigzag, tilted left and right in turn. */
class ZigzagLayout : FilterPreset(
    17032, 2500, 2500,
    arrayListOf(
        ColorStop(0.4f, 0.22f, 0.08f, 0.02f, -6f),
        ColorStop(0.4f, 0.22f, 0.52f, 0.26f, 6f),
        ColorStop(0.4f, 0.22f, 0.08f, 0.5f, -6f),
        ColorStop(0.4f, 0.22f, 0.52f, 0.74f, 6f)
    ),
    17032
)
