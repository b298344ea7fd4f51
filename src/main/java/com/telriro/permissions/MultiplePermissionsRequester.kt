package com.telriro.permissions

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.util.ActivityLifecycleAdapter
import com.telriro.premiumhelper.util.RelaunchLifecycleListener
import timber.log.Timber

/**
 * Permission Requester for android multiple permissions
 *
 * @param activity Host activity
 * @param permissions Multiple permission input value
 */
class MultiplePermissionsRequester constructor(
    activity: AppCompatActivity,
    private val permissions: Array<String>
) : BasePermissionRequester(activity) {

    private var grantedAction: ((requester: MultiplePermissionsRequester) -> Unit)? = null
    private var deniedAction: ((
        requester: MultiplePermissionsRequester,
        result: Map<String, Boolean>
    ) -> Unit)? = null
    private var rationaleAction: ((
        requester: MultiplePermissionsRequester,
        permissionList: List<String>
    ) -> Unit)? = null
    private var permanentlyDeniedAction: ((
        requester: MultiplePermissionsRequester,
        result: Map<String, Boolean>,
        canShowSettingsDialog: Boolean
    ) -> Unit)? = null
    private var activityClosed = false
    /**
     * Registering for a result must happen before the host activity is started, so this requester
     * has to be constructed early, for example in onCreate.
     */
    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> handleResult(result) }

    private var relaunchLifecycleListener: RelaunchLifecycleListener? = RelaunchLifecycleListener(
        activity.javaClass,
        object : ActivityLifecycleAdapter() {
            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                // The nullable property lets this callback reach the listener it belongs to. On
                // destroy it marks the requester closed and unregisters both the callbacks and the
                // launcher, so later requests are ignored.
                relaunchLifecycleListener?.let {
                    activityClosed = true
                    activity.application?.unregisterActivityLifecycleCallbacks(it)
                    launcher.unregister()
                }
            }
        })

    init {
        // The application is null when the activity is not yet attached. In that case the listener
        // is never registered and only an error is logged.
        activity.application?.registerActivityLifecycleCallbacks(relaunchLifecycleListener)
            ?: Timber.e("Initialization of MultiplePermissionsRequester should be done when host activity had already created")
    }

    override fun getResultLauncher(): ActivityResultLauncher<*> = launcher

    /**
     * Start multiple permissions request. There are several ways:
     * - All permissions have been granted
     * - At least one permission was denied and rationale dialog should be shown
     * - At least one permission was permanently denied and we should show settings dialog
     * - For at least one permission it's the first request
     *
     */
    override fun requestPermissions() {
        // After the host is destroyed the launcher is unregistered, so nothing may be launched.
        if (activityClosed || activity.isFinishing) return

        when {
            allPermissionsGranted() -> grantedAction?.invoke(this)
            // The rationale branch is taken only when a rationale action exists and the settings
            // dialog has not been shown. Otherwise the request is launched directly.
            PermissionUtils.shouldShowRationale(activity, permissions)
                    && !isSettingsDialogShown()
                    && rationaleAction != null -> {

                // This stays true until handleResult resets it, and every result branch does reset
                // it.
                setRequesting(true)
                // Only the permissions the system flags for rationale are passed, which may be a
                // subset of the array.
                rationaleAction?.invoke(this, permissions.filter {
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
                })
            }
            else -> {
                // Only ungranted permissions are requested. For example, with A, B and C where A
                // is granted, [B, C] is launched, so the result map holds only B and C.
                launcher.launch(
                    permissions.filter {
                        !PermissionUtils.isPermissionGranted(activity, it)
                    }.toTypedArray()
                )
            }
        }
    }

    /**
     * Set action, which should be invoked when permissions rationale should be shown
     *
     * @param action action, which will be invoked when permissions rationale should be shown
     */
    fun setRationaleAction(action: (
        requester: MultiplePermissionsRequester,
        permissionList: List<String>
    ) -> Unit): MultiplePermissionsRequester {
        rationaleAction = action
        return this
    }

    /**
     * Handle result of permissions request
     *
     * @param result result of permissions request. Map<Permission, Is granted>
     */
    private fun handleResult(result: Map<String, Boolean>) {
        when {
            // all() is true on an empty map, so an empty result takes the granted branch.
            result.values.all { it } -> {
                grantedAction?.invoke(this)
                PremiumHelper.getInstance().analytics.logPermissionDenied(permissions)
                setRequesting(false)
            }
            // If a rationale can still be shown, the denial is not permanent. Otherwise the system
            // will no longer prompt, and it is treated as permanent.
            PermissionUtils.shouldShowRationale(activity, result.keys.toTypedArray()) -> {
                deniedAction?.invoke(this, result)
                setRequesting(false)
            }
            else -> {
                // This is true only while the settings dialog has not been shown yet.
                permanentlyDeniedAction?.invoke(this, result, !isSettingsDialogShown())
                setRequesting(false)
            }
        }
    }

    /**
     * Checks is all permissions were granted
     *
     * @return is all permissions were granted
     */
    fun allPermissionsGranted(): Boolean =
        permissions.all { PermissionUtils.isPermissionGranted(activity, it) }

    /**
     * Sets action, which should be invoked when permissions was denied
     *
     * @param action action, which will be invoked when permissions was denied. Map<Permission, Is granted>
     */
    fun onDenied(action: PermissionUtils.PermanentDenialCallback<MultiplePermissionsRequester, Map<String, Boolean>>): MultiplePermissionsRequester =
        setDeniedAction { requester, result -> action.call(requester, result) }

    /**
     * Setters return this so calls can be chained.
     */
    fun setDeniedAction(action: (requester: MultiplePermissionsRequester, result: Map<String, Boolean>) -> Unit): MultiplePermissionsRequester {
        deniedAction = action
        return this
    }

    /**
     * Set action, which should be invoked when permissions was granted
     *
     * @param action action, which will be invoked when permissions was granted
     */
    fun onGranted(action: PermissionUtils.GrantedCallback<MultiplePermissionsRequester>): MultiplePermissionsRequester {
        return setGrantedAction { requester -> action.call(requester) }
    }

    fun setGrantedAction(action: (requester: MultiplePermissionsRequester) -> Unit): MultiplePermissionsRequester {
        grantedAction = action
        return this
    }

    /**
     * Sets action, which should be invoked when permissions was permanently denied
     *
     * @param action action, which will be invoked when permissions was permanently denied
     */
    fun onPermanentlyDenied(action: PermissionUtils.PermanentlyDeniedCallback<MultiplePermissionsRequester, Map<String, Boolean>, Boolean>): MultiplePermissionsRequester =
        setPermanentlyDeniedAction { requester, result, canShowSettingsDialog ->
            action.call(
                requester,
                result,
                canShowSettingsDialog
            )
        }

    fun setPermanentlyDeniedAction(action: (requester: MultiplePermissionsRequester, result: Map<String, Boolean>, canShowSettingsDialog: Boolean) -> Unit): MultiplePermissionsRequester {
        permanentlyDeniedAction = action
        return this
    }

    /**
     * Sets action, which should be invoked when permissions rationale should be shown
     *
     * @param action action, which will be invoked when permissions rationale should be shown
     */
    fun onRationale(action: PermissionUtils.PermanentDenialCallback<MultiplePermissionsRequester, List<String>>): MultiplePermissionsRequester =
        setRationaleAction { requester, permissionList -> action.call(requester, permissionList) }
}
