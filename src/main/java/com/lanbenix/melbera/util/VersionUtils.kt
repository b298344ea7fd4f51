/*
 * Tells whether the device runs at least Android 7.0 (Nougat) or Android 10 (Q).
 */
package com.lanbenix.melbera.util

import android.os.Build

object VersionUtils {
    @JvmStatic
    fun isAtLeastNougat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    @JvmStatic
    fun isAtLeastQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
