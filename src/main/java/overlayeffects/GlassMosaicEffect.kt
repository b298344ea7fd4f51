package overlayeffects

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** Mosaic glass (the preset's art) laid over the photo in overlay mode. */
class GlassMosaicEffect : BlendModeEffect(14017, PorterDuff.Mode.OVERLAY) {

    override fun getName(): String = "Glass Mosaic"
}
