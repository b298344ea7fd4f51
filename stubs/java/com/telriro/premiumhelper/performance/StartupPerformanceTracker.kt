// Stand-in for the premium helper library's startup performance tracker, which reports to an analytics service that
// can't be had here: it measures and sends nothing.
package com.telriro.premiumhelper.performance

class StartupPerformanceTracker private constructor() {

    fun stop() {
    }

    companion object {
        private val tracker by lazy { StartupPerformanceTracker() }

        @JvmStatic
        fun getInstance(): StartupPerformanceTracker = tracker
    }
}
