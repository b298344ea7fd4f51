// Stand-in for Firebase Crashlytics, whose crash-reporting service can't be had here: it reports nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
    }

    companion object {
        private val crashlytics by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = crashlytics
    }
}
