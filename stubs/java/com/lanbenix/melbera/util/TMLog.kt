// Stand-in for the app's analytics logger, whose analytics service can't be had here: it sends nothing.
package com.lanbenix.melbera.util

object TMLog {
    @JvmStatic
    fun onShare() {
    }
}
