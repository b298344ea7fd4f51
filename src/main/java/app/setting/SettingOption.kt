package app.setting

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** One adjustable setting of the result: its name, the GPUImage filter it sets, and its row. */
open class SettingOption(val name: String, private val filter: GPUImageFilter) {

    fun filter(): GPUImageFilter = filter

    /** Adds the setting's title; subclasses add their controls after it. */
    open fun populate(context: Context, linearLayout: LinearLayout) {
        linearLayout.addView(TextView(context).apply { text = name })
    }
}
