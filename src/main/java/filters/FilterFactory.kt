package filters

import android.content.Context
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** Makes a GPUImage filter of the given class. */
class FilterFactory {
    fun create(context: Context, filterClass: Class<out GPUImageFilter>): GPUImageFilter =
        BitmapUtil.createFilter(null, filterClass)
}
