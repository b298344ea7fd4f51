package blend

import android.content.Context
import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.ViewFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** A preset that renders the photo through one GPUImage filter on the bound view. */
abstract class GpuFilterEffect(idEffect: Int) : BaseFilter(idEffect), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        setView(view)
    }

    /** The filter for this photo, or null when it can't be made (then onFail is called). */
    protected abstract fun createFilter(context: Context, photo: Bitmap): GPUImageFilter?

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val view = getView() ?: throw IllegalStateException("Please set view first!!!")
        val filter = createFilter(view.context, iBitmap.first()) ?: return onFail()
        subscription.add(
            BitmapUtil.renderGpuFilter(view, filter, iBitmap.first())
                .applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
