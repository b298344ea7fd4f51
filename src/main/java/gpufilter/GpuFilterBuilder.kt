package gpufilter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** Builds the negative (colour invert) filter of "Negatived in Red". */
class GpuFilterBuilder {
    fun build(): GPUImageFilter? = GPUImageColorInvertFilter()
}
