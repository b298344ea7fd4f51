package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import blend.GpuFilterEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter

/** The photo in a few flat colour layers, like cut paper. */
class PaperCutFilter : GpuFilterEffect(80044) {

    override fun getName(): String = "Paper Cut"

    override fun createFilter(context: Context, photo: Bitmap) = GPUImagePosterizeFilter(4)
}
