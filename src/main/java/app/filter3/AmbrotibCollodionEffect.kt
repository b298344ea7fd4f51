package app.filter3

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import ed.k1_2
import ed.l1_2
import filter.BaseFilter
import filter.ViewFilter
import io.reactivex.rxjava3.disposables.a_2
import jp.co.cyberagent.android.gpuimage.GPUImageView

class AmbrotibCollodionEffect : BaseFilter(14026, 14026), ViewFilter {
    override fun getName(): String {
        return "Ambrotib Collodion"
    }

    override fun bindView(view: GPUImageView) {
        setView(view)
    }

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.process(subscription, iBitmap, onSuccess, onFail)

        // bindView must run before process; without a view there is no context for loading
        // resources, so this throws rather than calling onFail.
        val view = getView()

        if (view != null) {
            val bitmaps = getResourcePaths(view.context)

            // Only the first resource path is loaded as the texture. An empty list, a failed load
            // or a null filter each end in onFail.
            if (bitmaps.isNotEmpty()) {
                val backgroundBitmap = loadBitmap(view.context, bitmaps.first())

                if (backgroundBitmap != null) {
                    val textureFilter =
                        BitmapUtil.createFilter(backgroundBitmap, k1_2::class.java)

                    if (textureFilter != null) {
                        // Only the first input bitmap is processed; first() throws if the list is
                        // empty.
                        val finalBitmap = iBitmap.first()

                        // Render the input at full opacity first, then apply the texture filter to that result
                        subscription.b(
                            BitmapUtil
                                .applyFilter(
                                    getView(),
                                    l1_2(1f),
                                    finalBitmap
                                )
                                .r0 {
                                    // The texture pass takes the first pass's output, not the
                                    // original input.
                                    BitmapUtil
                                        .applyFilter(
                                            getView(),
                                            textureFilter,
                                            it
                                        )
                                }
                                .applySchedulers()
                                .i0 { onFail() }
                                .L1(
                                    { result -> onSuccess(result) },
                                    { onFail() }
                                )
                        )
                    } else {
                        onFail()
                    }
                } else {
                    onFail()
                }
            } else {
                onFail()
            }
        } else {
            throw IllegalStateException("Please set view first!!")
        }
    }
}
