package blend

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter

/**
 * The photo blended with the preset's art (the first file of its folder in the asset pack) through
 * the GPUImage two-input filter [filterClass].
 */
class ResourceEffect @JvmOverloads constructor(
    idResource: Int,
    private val filterClass: Class<out GPUImageFilter> = GPUImageNormalBlendFilter::class.java
) : GpuFilterEffect(idResource) {

    override fun createFilter(context: Context, photo: Bitmap): GPUImageFilter? =
        getResourceNames(context).firstOrNull()
            ?.let { loadBitmap(context, it) }
            ?.let { BitmapUtil.createFilter(it, filterClass) }
}
