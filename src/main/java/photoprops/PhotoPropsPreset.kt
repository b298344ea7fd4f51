package photoprops

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** Props (the preset's art) drawn over the photo. */
class PhotoPropsPreset : BlendModeEffect(0, PorterDuff.Mode.SRC_OVER) {

    override fun getName(): String = "Photo Props"
}
