package tint

import android.graphics.PorterDuff
import blend.BlendModeEffect

/**
 * The preset's tint art laid over the photo in overlay mode at [intensity] (0..1), titled [label].
 * The catalog also passes two flags (13 rows set the first, 60016 the second); no caller shows what
 * they switch, so they are taken and not used.
 */
class TintPreset(
    idTint: Int,
    private val label: String,
    intensity: Float,
    flag1: Boolean = false,
    flag2: Boolean = false
) : BlendModeEffect(idTint, PorterDuff.Mode.OVERLAY, (intensity * 255).toInt()) {

    override fun getName(): String = label
}
