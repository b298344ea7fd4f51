package preset

import android.graphics.Bitmap
import app.filter.BaseFilter

/**
 * One step of a combo: the preset, the extra photos it takes after the current input (frames),
 * and whether its result is hidden from the next step.
 */
class EffectPreset(val basePreset: BaseFilter, val frames: List<Bitmap>, val isHide: Boolean) {
    fun getBitmaps(): List<Bitmap> = frames
}
