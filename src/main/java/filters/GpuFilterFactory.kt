package filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter

/** Makes the zoom blur filter that its callers cast the result to. */
class GpuFilterFactory {
    fun create(): GPUImageFilter = GPUImageZoomBlurFilter()
}
