package gpufilter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter

/** Makes the line (sketch) filter that "Read Between the Lines" starts from. */
class FilterFactory {
    fun create(): GPUImageFilter = GPUImageSketchFilter()
}
