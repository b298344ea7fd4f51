package mask

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter

/** Makes the filter for the masked subject of "Silhouette on Grey": greyscale. */
class MaskFilterFactory {
    fun create(): GPUImageFilter = GPUImageGrayscaleFilter()
}
