package overlayeffects

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** A soft fog (the preset's art) laid over the photo in screen mode. */
class VelvetFogEffect : BlendModeEffect(14015, PorterDuff.Mode.SCREEN) {

    override fun getName(): String = "Velvet Fog"
}
