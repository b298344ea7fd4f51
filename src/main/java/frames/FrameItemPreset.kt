package frames

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** The preset's frame art drawn over the photo, which is cropped to [ratio] (width / height) first. */
class FrameItemPreset(
    idFrame: Int,
    private val ratio: Float
) : BlendModeEffect(idFrame, PorterDuff.Mode.SRC_OVER) {

    override fun getCropRatio(): Float = ratio
}
