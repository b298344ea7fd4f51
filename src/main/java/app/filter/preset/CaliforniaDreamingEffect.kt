package app.filter.preset

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.GPUImageView
import base.BaseFilter
import base.ViewFilter

class CaliforniaDreamingEffect :
    BaseFilter(
        30001,
    ),
    ViewFilter {
    override fun getFilterName() = "California Dreaming"

    override fun runFilter(
        subscription: io.reactivex.rxjava3.disposables.a,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.runFilter(subscription, iBitmap, onSuccess, onFail)
        // With no view set, this returns silently and neither callback fires.
        getImageView()?.let { view ->
            val blendFilter =
                ed.t0().apply {
                    // The blend texture is decoded again on every run.
                    H(
                        BitmapFactory.decodeResource(
                            view.context.resources,
                            R.drawable.green_b,
                        ),
                    )
                }
            subscription.b(
                BitmapUtil
                    .applyFilter(getImageView(), blendFilter, iBitmap.first())
                    .applySchedulers()
                    .doOnError {
                        onFail.invoke()
                    }.subscribe({
                        onSuccess.invoke(it)
                    }, {
                        onFail.invoke()
                    }),
            )
        }
    }

    override fun renderTo(view: GPUImageView) = setImageView(view)
}
