package factory

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter

/** Makes a zoom (radial) blur filter. */
class ZoomBlurFilterFactory {
    fun create(): GPUImageFilter = GPUImageZoomBlurFilter()
}
