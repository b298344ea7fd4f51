package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import blend.GpuFilterEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter

/** The photo in two tones, dark blue shadows and red highlights. */
class DuotoneFilter : GpuFilterEffect(80064) {

    override fun getName(): String = "Duotone"

    override fun createFilter(context: Context, photo: Bitmap) = GPUImageFalseColorFilter()
}
