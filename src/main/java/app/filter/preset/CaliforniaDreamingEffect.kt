/*
 * Applies a colour lookup table to the first input bitmap through the bound GPUImageView, as a
 * preset built on BaseFilter with the code 30001. bindGpuImageView must run before applyFilter.
 * The result comes back asynchronously through an RxJava chain to onSuccess or onFail.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class CaliforniaDreamingEffect :
    BaseFilter(
        30001,
    ),
    ViewFilter {
    override fun getName() = "California Dreaming"

    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // When no view has been bound, nothing runs and neither callback fires.
        getImageView()?.let { view ->
            val blendFilter =
                jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter().apply {
                    setBitmap(
                        BitmapFactory.decodeResource(
                            view.context.resources,
                            R.drawable.green_b,
                        ),
                    )
                }
            // Adding the subscription to the caller's CompositeDisposable lets the caller dispose
            // of the work. Only the first bitmap of iBitmap is used, and first() throws on an
            // empty list.
            subscription.add(
                BitmapUtil
                    .applyFilter(getImageView(), blendFilter, iBitmap.first())
                    .applySchedulers()
                    .subscribe({
                        onSuccess.invoke(it)
                    }, {
                        onFail.invoke()
                    }),
            )
        }
    }

    override fun bindGpuImageView(view: GPUImageView) = setImageView(view)
}
