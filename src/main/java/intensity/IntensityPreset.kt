package intensity

import android.graphics.PorterDuff
import blend.BlendModeEffect

/**
 * The preset's art laid over the photo in overlay mode; [ratio] is the crop it asks for (0 leaves
 * the crop free, 20001 asks for a square).
 */
class IntensityPreset(
    idIntensity: Int,
    private val ratio: Float = 0f
) : BlendModeEffect(idIntensity, PorterDuff.Mode.OVERLAY) {

    override fun getCropRatio(): Float = ratio
}
