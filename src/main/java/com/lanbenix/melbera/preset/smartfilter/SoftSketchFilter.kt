/*
 * Supplies GpuFilterEffect with a new GPUImageSketchFilter at its default settings on each
 * createFilter call; the photo does not change it.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import blend.GpuFilterEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter

/** The photo drawn as a sketch. */
class SoftSketchFilter : GpuFilterEffect(80053) {

    override fun getName(): String = "Soft Sketch"

    override fun createFilter(context: Context, photo: Bitmap) = GPUImageSketchFilter()
}
