/*
 * Registers a GPU effect under its id whose filter BitmapUtil.createFilter builds from the photo
 * and the GPUImage colour-burn blend class.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import blend.GpuFilterEffect
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter

/** The photo colour-burnt with itself: darker, deeper colours. */
class ColorBurnFilter : GpuFilterEffect(80011) {

    override fun getName(): String = "Color Burn"

    override fun createFilter(context: Context, photo: Bitmap) = BitmapUtil.createFilter(photo, GPUImageColorBurnBlendFilter::class.java)
}
