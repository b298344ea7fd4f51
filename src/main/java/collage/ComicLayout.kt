package collage

import app.collage.ColorStop
import app.collage.FilterPreset

/** Comic-strip panels: one wide panel on top, two below. */
class ComicLayout : FilterPreset(
    17026, 2500, 2500,
    arrayListOf(
        ColorStop(0.92f, 0.44f, 0.04f, 0.04f),
        ColorStop(0.44f, 0.44f, 0.04f, 0.52f),
        ColorStop(0.44f, 0.44f, 0.52f, 0.52f)
    ),
    17026
)
