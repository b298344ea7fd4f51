/*
 * Supplies GPUImage's toon filter, which outlines edges and flattens tones, built new on each
 * createFilter call and named AI Looks.
 */
package ailooks

import android.content.Context
import android.graphics.Bitmap
import blend.GpuFilterEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter

/** The photo given a drawn, cartoon look. */
class AiLooksPreset : GpuFilterEffect(0) {

    override fun getName(): String = "AI Looks"

    override fun createFilter(context: Context, photo: Bitmap) = GPUImageToonFilter()
}
