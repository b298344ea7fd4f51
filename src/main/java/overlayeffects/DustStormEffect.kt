package overlayeffects

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** A dust storm (the preset's art) darkens the photo in multiply mode. */
class DustStormEffect : BlendModeEffect(14021, PorterDuff.Mode.MULTIPLY) {

    override fun getName(): String = "Dust Storm"
}
