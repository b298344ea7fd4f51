/*
 * Shows a reusable no-network alert built around one inflated layout and configured through
 * chained setters. create() inflates the content first, because every setter looks up its view
 * inside rootView and does nothing while rootView is null. Each show() builds a fresh AlertDialog
 * from the same builder and view, and isShowing records whether show() or dismiss() ran last.
 */
package com.lanbenix.melbera.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.setVisible

@SuppressLint("InflateParams")
class NoNetworkDialog(context: Context) {
    var builder: AlertDialog.Builder? = AlertDialog.Builder(context)

    var rootView: View? = null
    var dialog: AlertDialog? = null

    var isShowing = false
        private set

    companion object {
        fun create(context: Context): NoNetworkDialog {
            val dialog = NoNetworkDialog(context)
            dialog.inflateView()
            return dialog
        }
    }

    // Inflates the content once and detaches it from any previous parent so it can be reused
    private fun inflateView() {
        if (builder != null && rootView == null) {
            rootView = LayoutInflater.from(builder!!.context)
                .inflate(R.layout.dialog_no_network, null)
            builder!!.setView(rootView)
        }

        if (rootView?.parent != null) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
    }

    /**
     * The value is stored on the builder, so it only affects dialogs built by later show() calls.
     */
    fun setCancelable(cancelable: Boolean): NoNetworkDialog {
        builder?.setCancelable(cancelable)
        return this
    }

    /**
     * The cancel button runs the callback first and then closes the dialog.
     */
    fun setOnCancel(onCancel: () -> Unit) = apply {
        rootView?.findViewById<TextView>(R.id.btnCancel)?.setOnClickListener {
            onCancel()
            dismiss()
        }
    }

    fun setMessage(message: String) = apply {
        rootView?.findViewById<TextView>(R.id.body)?.text = message
    }

    /**
     * Unlike cancel, retry does not close the dialog; the callback gets this instance so it can
     * call dismiss() or show() itself.
     */
    fun setOnRetry(onRetry: (NoNetworkDialog) -> Unit) = apply {
        rootView?.findViewById<TextView>(R.id.btnRetry)?.setOnClickListener {
            onRetry(this@NoNetworkDialog)
        }
    }

    fun setCancelButtonVisible(isShow: Boolean) = apply {
        rootView?.findViewById<TextView>(R.id.btnCancel)?.setVisible(isShow)
    }

    /**
     * isShowing is reset only when show() has already created a dialog.
     */
    fun dismiss() {
        dialog?.let {
            it.dismiss()
            isShowing = false
        }
    }

    fun show() {
        try {
            rootView?.let {
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(rootView)
                }
            }
            // The builder keeps the same rootView, so the view must have no parent before create()
            // attaches it again; if detaching throws a NullPointerException, inflation is still
            // tried.
            inflateView()
        } catch (e: NullPointerException) {
            inflateView()
        }

        dialog = builder?.create()

        dialog?.apply {
            // Window features have to be requested before the dialog is shown, so this runs before
            // show() below.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setBackgroundDrawableResource(android.R.color.transparent)

        }?.show()

        isShowing = true
    }
}
