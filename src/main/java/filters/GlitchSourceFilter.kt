package filters

import app.shader.GlitchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** The glitch shader of the test glitch preset. */
class GlitchSourceFilter : SourceFilter {
    override fun createFilter(): GPUImageFilter = GlitchFilter()
}
