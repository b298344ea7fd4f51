/*
 * Registers a GPU effect under its id whose filter BitmapUtil.createFilter builds from the photo
 * and the GPUImage soft-light blend class.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import blend.GpuFilterEffect
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter

/** The photo blended with itself in soft-light mode: gentle contrast. */
class SoftLightFilter : GpuFilterEffect(80048) {

    override fun getName(): String = "Soft Light"

    override fun createFilter(context: Context, photo: Bitmap) = BitmapUtil.createFilter(photo, GPUImageSoftLightBlendFilter::class.java)
}
