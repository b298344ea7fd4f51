/*
 * Supplies GpuFilterEffect with a GPUImageHighlightShadowFilter built with 0.6 for shadows and 1
 * for highlights, a new one on each createFilter call.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import blend.GpuFilterEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter

/** The photo with its shadows lit up. */
class ShadowLightFilter : GpuFilterEffect(80054) {

    override fun getName(): String = "Shadow Light"

    override fun createFilter(context: Context, photo: Bitmap) = GPUImageHighlightShadowFilter(0.6f, 1f)
}
