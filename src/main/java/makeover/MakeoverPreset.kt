package makeover

import android.content.Context
import android.graphics.Bitmap
import blend.GpuFilterEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter

/** The photo with smoothed skin: a bilateral blur keeps the edges and softens the rest. */
class MakeoverPreset : GpuFilterEffect(0) {

    override fun getName(): String = "Makeover"

    override fun createFilter(context: Context, photo: Bitmap) = GPUImageBilateralBlurFilter()
}
