/*
 * Requests one runtime Android permission and routes the outcome to optional callbacks set through
 * chainable setters. request() first checks whether the permission is already held. Otherwise it
 * may hand control to the rationale callback, once per cycle, or it launches the permission
 * contract registered at construction. The system's answer returns through handleResult. A
 * rationale-shown flag links the two: request() sets it, and handleResult reads it for the
 * permanent-denial callback and then clears it.
 */
package com.telriro.permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.telriro.premiumhelper.PremiumHelper

@Suppress("unused")
class PermissionRequester(
    activity: AppCompatActivity,
    val permission: String
) : BasePermissionRequester(activity) {

    private var grantedAction: ((PermissionRequester) -> Unit)? = null
    private var deniedAction: ((PermissionRequester) -> Unit)? = null
    private var rationaleAction: ((PermissionRequester) -> Unit)? = null
    private var permanentlyDeniedAction: ((PermissionRequester, canShowSettingsDialog: Boolean) -> Unit)? =
        null

    /**
     * Created at construction because activity result launchers must be registered before the
     * activity is started.
     */
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        handleResult(granted)
    }

    fun isGranted(): Boolean {
        return PermissionUtils.hasPermission(activity, permission)
    }

    override fun getLauncher(): ActivityResultLauncher<*> {
        return launcher
    }

    override fun request() {
        when {
            PermissionUtils.hasPermission(activity, permission) -> {
                grantedAction?.invoke(this)
            }
            // The rationale is shown only once per request cycle and only if a handler is set.
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && !isRationaleShown() && rationaleAction != null -> {
                // The flag is set before the callback runs, so a request() call from inside the
                // rationale handler skips this branch and reaches the launcher instead of looping.
                setRationaleShown(true)
                rationaleAction?.invoke(this)
            }
            else -> {
                // A throwing launch is logged and reported as a denial, so the caller still
                // receives an outcome.
                try {
                    launcher.launch(permission)
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                    deniedAction?.invoke(this)
                }
            }
        }
    }

    fun handleResult(granted: Boolean) {
        when {
            granted -> {
                grantedAction?.invoke(this)
                PremiumHelper.getInstance().permissionsAnalytics.onPermissionGranted(permission)
            }
            // After a refusal, a true rationale check means the user can still be asked again, so
            // this counts as an ordinary denial.
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> {
                deniedAction?.invoke(this)
            }
            else -> {
                // If a rationale was shown this cycle, false is passed and the handler should not
                // offer settings; with no rationale shown, true is passed.
                permanentlyDeniedAction?.invoke(this, !isRationaleShown())
            }
        }
        // Clearing the flag after every result lets the next request() show the rationale again.
        setRationaleShown(false)
    }

    // region Callbacks
    fun onDenied(action: PermissionUtils.GrantedCallback<PermissionRequester>) =
        setDeniedAction { action.call(it) }

    /**
     * Each setter replaces any earlier handler and returns this, so calls can be chained.
     */
    fun setDeniedAction(action: (PermissionRequester) -> Unit): PermissionRequester {
        deniedAction = action
        return this
    }

    fun onGranted(action: PermissionUtils.GrantedCallback<PermissionRequester>) =
        setGrantedAction { action.call(it) }

    fun setGrantedAction(action: (PermissionRequester) -> Unit): PermissionRequester {
        grantedAction = action
        return this
    }

    fun onPermanentlyDenied(action: PermissionUtils.PermanentDenialCallback<PermissionRequester, Boolean>) =
        setPermanentlyDeniedAction { requester, canShowSettingsDialog ->
            action.call(requester, canShowSettingsDialog)
        }

    fun setPermanentlyDeniedAction(action: (PermissionRequester, canShowSettingsDialog: Boolean) -> Unit): PermissionRequester {
        permanentlyDeniedAction = action
        return this
    }

    fun onRationale(action: PermissionUtils.GrantedCallback<PermissionRequester>) =
        setRationaleAction { action.call(it) }

    fun setRationaleAction(action: (PermissionRequester) -> Unit): PermissionRequester {
        rationaleAction = action
        return this
    }
    //endregion
}
