package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import ed.d0
import ed.g
import ed.q
import ed.z0
import filter.BaseFilter
import filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class DramaticSunsetFilter : BaseFilter(30027, 30002), ViewFilter {

    override fun applyToView(view: GPUImageView) {
        applyFilter(view)
    }

    override val filterName: String
        get() = "Dramatic Sunset"

    override fun processBitmaps(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.processBitmaps(subscription, iBitmap, onSuccess, onFail)
        val view = this.view ?: error("Please set view first!!!")

        val assets = listAssets(view.context)
        // With no assets listed, neither onSuccess nor onFail is called.
        if (assets.isNotEmpty()) {
            // Only the first asset is loaded. The trailing elvis fires only when loadBitmap
            // returns null. subscription.add returns a non-null Boolean even when the composite is
            // already disposed, so that case never reaches onFail.
            loadBitmap(view.context, assets.first())?.let {
                d0(
                    arrayListOf(
                        BitmapUtil.createFilter(it, z0::class.java),
                        q(1.5f),
                        g(0.1f)
                    )
                )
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
