/*
 * Applies an aged-photo look to the first input bitmap in two GPU passes on the bound
 * GPUImageView: a full-strength sepia tone, then a screen blend with the first bundled texture
 * bitmap. The view must be bound through bindGpuImageView before applyFilter runs. A missing
 * resource, bitmap or blend filter is reported through onFail. A missing view is thrown as an
 * exception instead.
 */
package app.filter3

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class AmbrotibCollodionEffect : BaseFilter(14026, 14026), ViewFilter {
    override fun getName(): String {
        return "Ambrotib Collodion"
    }

    /**
     * Must be called before applyFilter, because applyFilter throws when no view is set.
     */
    override fun bindGpuImageView(view: GPUImageView) {
        setView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Base handling runs before any of the view and resource checks below.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        val view = getView()

        if (view != null) {
            // Resources are resolved through the view's context, and only the first entry is used.
            val bitmaps = getResourcePaths(view.context)

            if (bitmaps.isNotEmpty()) {
                val backgroundBitmap = loadBitmap(view.context, bitmaps.first())

                if (backgroundBitmap != null) {
                    val textureFilter =
                        BitmapUtil.createFilter(backgroundBitmap, GPUImageScreenBlendFilter::class.java)

                    if (textureFilter != null) {
                        // Only the first input is filtered, and an empty list makes first() throw
                        // here.
                        val finalBitmap = iBitmap.first()

                        // Render the input at full opacity first, then apply the texture filter to that result
                        subscription.add(
                            BitmapUtil
                                .applyFilter(
                                    getView(),
                                    GPUImageSepiaToneFilter(1f),
                                    finalBitmap
                                )
                                .flatMap {
                                    // flatMap starts the texture pass only after the sepia pass
                                    // emits, so the blend is applied to the sepia output.
                                    BitmapUtil
                                        .applyFilter(
                                            getView(),
                                            textureFilter,
                                            it
                                        )
                                }
                                .applySchedulers()
                                .subscribe(
                                    { result -> onSuccess(result) },
                                    { onFail() }
                                )
                        )
                    } else {
                        // Every failure branch calls onFail synchronously, before anything is
                        // added to subscription.
                        onFail()
                    }
                } else {
                    onFail()
                }
            } else {
                onFail()
            }
        } else {
            // This case throws to the caller rather than calling onFail.
            throw IllegalStateException("Please set view first!!")
        }
    }
}
