package com.lanbenix.melbera.util

import android.graphics.Bitmap

/** Whether a combo step's result is hidden, and that result once the step has run. */
class ComboHide(val isHide: Boolean) {
    var bitmap: Bitmap? = null
}
