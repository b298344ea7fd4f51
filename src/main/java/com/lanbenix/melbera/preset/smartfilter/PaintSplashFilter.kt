package com.lanbenix.melbera.preset.smartfilter

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** Splashes of paint (the preset's art) drawn over the photo. */
class PaintSplashFilter : BlendModeEffect(80052, PorterDuff.Mode.SRC_OVER) {

    override fun getName(): String = "Paint Splash"
}
