package gpufilter

import android.graphics.PointF
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter

/** Builds a white vignette: the picture fades to white from the centre out. */
class FilterBuilder {
    fun build(): GPUImageFilter =
        GPUImageVignetteFilter(PointF(0.5f, 0.5f), floatArrayOf(1f, 1f, 1f), 0.3f, 0.75f)
}
