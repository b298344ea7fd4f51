/*
 * Lets callers react when activities reach the resumed state, using Application lifecycle
 * callbacks. The two one-shot helpers register a callback that unregisters itself before running
 * the action, so the action runs at most once. The flow keeps its callback registered for as long
 * as it is collected and removes it when collection ends.
 */
package com.telriro.premiumhelper.util

import android.app.Activity
import android.app.Application
import com.telriro.premiumhelper.ActivityUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Runs the action once for the first resumed activity that is neither this one nor of the same class.
@PublishedApi
internal fun Activity.onNextActivityResumed(action: (Activity) -> Unit) {
    // The class name is captured once, so later instances of the same activity class are skipped
    // as well as this instance.
    val simpleName = this::class.simpleName
    application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            if (activity != this@onNextActivityResumed && activity.javaClass.simpleName != simpleName) {
                // Unregistering before running the action means a resume caused by the action
                // itself cannot re-enter this callback.
                application.unregisterActivityLifecycleCallbacks(this)
                action(activity)
            }
        }
    })
}

// Runs the action once for the first resumed activity that is not excluded.
@PublishedApi
internal fun Application.onNextResumedForApplication(action: (Activity) -> Unit) {
    registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            // Excluded activities are skipped, and the callback stays registered until a
            // non-excluded activity resumes.
            if (!ActivityUtils.isExcluded(activity)) {
                unregisterActivityLifecycleCallbacks(this)
                action(activity)
            }
        }
    })
}

internal fun Application.activityResumedFlow(): Flow<Activity> = callbackFlow {
    val callback = object : ActivityLifecycleCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            // trySendBlocking blocks the calling thread while the channel buffer is full, instead
            // of dropping a resumed activity.
            trySendBlocking(activity)
        }
    }
    registerActivityLifecycleCallbacks(callback)
    // awaitClose keeps the producer alive until the collector cancels, then removes the callback
    // from the Application.
    awaitClose { unregisterActivityLifecycleCallbacks(callback) }
}
