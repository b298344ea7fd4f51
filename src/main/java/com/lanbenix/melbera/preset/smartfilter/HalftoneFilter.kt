/*
 * Supplies GpuFilterEffect with a new GPUImageHalftoneFilter at its default settings on each
 * createFilter call; neither the context nor the photo shapes it.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import blend.GpuFilterEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter

/** The photo printed as halftone dots. */
class HalftoneFilter : GpuFilterEffect(80023) {

    override fun getName(): String = "Halftone"

    override fun createFilter(context: Context, photo: Bitmap) = GPUImageHalftoneFilter()
}
