package petprops

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** Props for pets (the preset's art) drawn over the photo. */
class PetPhotoPropsPreset : BlendModeEffect(0, PorterDuff.Mode.SRC_OVER) {

    override fun getName(): String = "Photo Props for Pets"
}
