/*
 * Narrows the application-wide lifecycle stream to one activity class and forwards those events to
 * an ActivityLifecycleAdapter. Each callback checks the class first and drops the events of every
 * other activity, so the adapter only overrides the callbacks it needs.
 */
package com.telriro.premiumhelper.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Passes the lifecycle callbacks of the activities of one class (every instance, so also one the system relaunches)
 * on to the given callbacks.
 */
class RelaunchLifecycleListener(
    private val activityClass: Class<out Activity>,
    private val callbacks: ActivityLifecycleAdapter
) : Application.ActivityLifecycleCallbacks {

    /**
     * The match is exact: a subclass of activityClass fails, because javaClass is compared with ==
     * rather than isAssignableFrom.
     */
    private fun Activity.isTarget() = javaClass == activityClass

    /**
     * savedInstanceState is non-null when the activity is being recreated, and it is passed on
     * unchanged.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity.isTarget()) callbacks.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity.isTarget()) callbacks.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity.isTarget()) callbacks.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity.isTarget()) callbacks.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isTarget()) callbacks.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity.isTarget()) callbacks.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity.isTarget()) callbacks.onActivityDestroyed(activity)
    }
}
