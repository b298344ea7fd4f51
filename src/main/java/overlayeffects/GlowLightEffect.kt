package overlayeffects

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** A glow of light (the preset's art) laid over the photo in screen mode. */
class GlowLightEffect : BlendModeEffect(14008, PorterDuff.Mode.SCREEN) {

    override fun getName(): String = "Glow Light"
}
