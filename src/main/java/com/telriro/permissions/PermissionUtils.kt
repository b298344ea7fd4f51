/*
 * Checks the grant state of runtime permissions and whether a rationale is due, and declares the
 * single-method callback types that are generic over the requester and its result values.
 */
package com.telriro.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The same test as hasPermission, under a second name.
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean = hasPermission(context, permission)

    /** True when the system asks to explain at least one of the permissions before asking again. */
    fun shouldShowRationale(activity: AppCompatActivity, permissions: Array<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /**
     * These are fun interfaces, so a Kotlin lambda can stand in for each callback. Each callback
     * gets the requester as its first argument.
     */
    fun interface GrantedCallback<T> {
        fun call(requester: T)
    }

    fun interface PermanentDenialCallback<T, A> {
        fun call(requester: T, value: A)
    }

    fun interface PermanentlyDeniedCallback<T, A, B> {
        fun call(requester: T, result: A, canShowSettingsDialog: B)
    }
}
