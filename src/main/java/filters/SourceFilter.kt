package filters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** Makes the GPUImage filter a preset sets on its view. */
interface SourceFilter {
    fun createFilter(): GPUImageFilter
}
