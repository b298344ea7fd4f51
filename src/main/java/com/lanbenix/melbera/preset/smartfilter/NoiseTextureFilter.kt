package com.lanbenix.melbera.preset.smartfilter

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** A noise texture (the preset's art) laid over the photo in overlay mode. */
class NoiseTextureFilter : BlendModeEffect(80039, PorterDuff.Mode.OVERLAY) {

    override fun getName(): String = "Noise Texture"
}
