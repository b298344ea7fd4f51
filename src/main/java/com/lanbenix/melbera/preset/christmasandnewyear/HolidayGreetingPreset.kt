package com.lanbenix.melbera.preset.christmasandnewyear

import android.graphics.PorterDuff
import blend.BlendModeEffect

/** A holiday greeting card: the greeting art drawn over the photo. */
class HolidayGreetingPreset : BlendModeEffect(2, PorterDuff.Mode.SRC_OVER) {
    override fun getName(): String = "Holiday Greeting"
}
