package com.telriro.permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of PermissionRequester and MultiplePermissionsRequester. The two name the same parts differently
 * (getLauncher / getResultLauncher, request / requestPermissions, rationale shown / requesting): each subclass
 * overrides one name of a pair and the other name leads to it.
 */
abstract class BasePermissionRequester(protected val activity: AppCompatActivity) {

    /** True from the moment the rationale is shown until the answer to the request is handled. */
    private var rationaleShown = false

    open fun getLauncher(): ActivityResultLauncher<*> = getResultLauncher()

    open fun getResultLauncher(): ActivityResultLauncher<*> = getLauncher()

    open fun request(): Unit = requestPermissions()

    open fun requestPermissions(): Unit = request()

    fun isRationaleShown(): Boolean = rationaleShown

    fun setRationaleShown(shown: Boolean) {
        rationaleShown = shown
    }

    fun isSettingsDialogShown(): Boolean = isRationaleShown()

    fun setRequesting(requesting: Boolean): Unit = setRationaleShown(requesting)
}
