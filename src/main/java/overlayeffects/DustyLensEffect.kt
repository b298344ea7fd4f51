package overlayeffects

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** Specks of dust (the preset's art) lighten the photo in screen mode. */
class DustyLensEffect : BlendModeEffect(14004, PorterDuff.Mode.SCREEN) {

    override fun getName(): String = "Dusty Lens"
}
