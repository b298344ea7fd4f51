/*
 * Sets view visibility from a Boolean, using GONE so a hidden view takes no space, and reads the
 * context's first locale.
 */
package com.lanbenix.melbera.extension

import android.content.Context
import android.view.View
import java.util.Locale

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Context.getCurrentLocale(): Locale = resources.configuration.locales[0]
