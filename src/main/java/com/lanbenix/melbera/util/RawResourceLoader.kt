package com.lanbenix.melbera.util

import android.content.Context

/** Text files shipped in res/raw, such as fragment shaders. */
object RawResourceLoader {

    /** The whole file as UTF-8 text. */
    @JvmStatic
    fun load(context: Context, resId: Int): String =
        context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
}
