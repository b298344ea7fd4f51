package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import ed.z0
import filter.BaseFilter
import filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class InWindowLightFilter : BaseFilter(30004, 30005), ViewFilter {

    override fun applyToView(view: GPUImageView) {
        applyFilter(view)
    }

    override val filterName: String
        get() = "In the Window Light"

    override fun processBitmaps(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.processBitmaps(subscription, iBitmap, onSuccess, onFail)
        val view = this.view
            ?: error("Please set view first!!!")

        val assets = listAssets(view.context)
        // An empty asset list calls neither callback.
        if (assets.isNotEmpty()) {
            // Only the first asset is loaded. onFail runs here only when loadBitmap returns null.
            // The Boolean from subscription.add is never null, so a disposed composite does not
            // reach it.
            loadBitmap(view.context, assets.first())?.let {
                BitmapUtil.createFilter(it, z0::class.java)
            }?.let { filter ->
                subscription.add(
                    BitmapUtil.renderFilter(view, filter, iBitmap.first())
                        .applySchedulers()
                        .doOnError { onFail() }
                        .subscribe { onSuccess(it) }
                )
            } ?: onFail()
        }
    }
}
