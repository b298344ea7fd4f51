package combo

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import com.lanbenix.melbera.util.EditorBitmapUtil
import preset.EffectPreset

/** The step that runs this combo preset: its extra photos decoded, upright and fitted to size. */
fun createComboStep(comboPreset: ComboPreset, context: Context, size: Point): EffectPreset {
    val frames = comboPreset.frameUris.mapNotNull { uri ->
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }?.let {
            EditorBitmapUtil.scaleToFit(size, EditorBitmapUtil.correctOrientation(context.contentResolver, uri, it))
        }
    }
    return EffectPreset(comboPreset.preset, frames, comboPreset.isHidden)
}
