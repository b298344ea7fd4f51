/*
 * Produces the "Dramatic Bronze" look in three stages. A full-strength sepia pass runs over the
 * first input bitmap. Its result goes through a lookup table decoded from the second resource
 * path. The first resource, scaled to the result's size, is then blended on top. prepare must
 * store a Context before applyFilter runs, or the work fails with IllegalStateException. The whole
 * pipeline is an RxJava Single whose subscription joins the caller's CompositeDisposable, and it
 * ends in onSuccess or onFail.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import app.filter.BaseFilter
import app.filter.CollagePreset2
import app.filter.ViewFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class DramaticBronzeFilter() : BaseFilter(14006, 14006), ViewFilter, CollagePreset2 {

    /**
     * Read only when the Single is subscribed, so prepare just has to run before applyFilter; if
     * it is still null, the chain fails instead of proceeding.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setInputThenFilter(view)
    }

    override fun getName(): String = "Dramatic Bronze"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The base behaviour runs first. After that, only the first bitmap is used, and first()
        // throws on an empty list before any work is queued.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val input = iBitmap.first()
        // Any error, whatever its cause, reaches the caller only as a bare onFail() with no
        // exception passed on.
        subscription.add(
            loadFilterObservable(input)
                .applySchedulers()
                .subscribe(
                    { bitmap -> onSuccess(bitmap) },
                    { onFail() }
                )
        )

    }

    private fun loadFilterObservable(bitmap: Bitmap): Single<Bitmap> {
        return Single.create { bitmapEmitter ->
            val bitmapOrigin = bitmap
            val context = context ?: run {
                bitmapEmitter.onError(IllegalStateException("Please set context first!!"))
                return@create
            }

            val resourcePaths = getResourcePaths(context)

            // Two paths are required: index 0 is the colour image blended last, and index 1 is the
            // lookup table. An empty or single-entry list fails here before anything is decoded.
            if (resourcePaths.size <= 1) {
                bitmapEmitter.onError(IllegalStateException("Load Resource Fail!!"))
                return@create
            }

            val bitmapIntensityColor = decodeBitmap(context, resourcePaths[0])
            val bitmapUndertone = decodeBitmap(context, resourcePaths[1])

            // A failed decode of either resource gives the same error as having too few paths.
            if (bitmapIntensityColor == null || bitmapUndertone == null) {
                bitmapEmitter.onError(IllegalStateException("Load Resource Fail!!"))
                return@create
            }
            // Intensity pass, then the undertone lookup, then blending with the colour resource
            BitmapUtil.applyFilter(
                appContext(),
                GPUImageSepiaToneFilter(1f),
                bitmapOrigin
            ).flatMap { resultBitmap ->
                val undertoneFilter = BitmapUtil.createFilter(
                    bitmapUndertone,
                    GPUImageLookupFilter::class.java
                )
                // The sepia output is mapped through a GPUImageLookupFilter built from the
                // undertone bitmap.
                BitmapUtil.applyFilter(
                    appContext(),
                    undertoneFilter,
                    resultBitmap,
                )
            }.flatMap { resultBitmap ->
                blendResource(bitmapIntensityColor, resultBitmap)
            }.applySchedulers().doOnError(bitmapEmitter::onError)
                .subscribe(bitmapEmitter::onSuccess, { bitmapEmitter.tryOnError(it) })


        }
    }

    // Scales the resource to the filtered bitmap's size and blends the two
    private fun blendResource(
        resource: Bitmap,
        bitmapFilter: Bitmap
    ): Single<Bitmap> {
        // Passing false to createScaledBitmap skips bilinear filtering. A 512x512 resource against
        // a 1080x720 result becomes 1080x720, so both BitmapUtil.blend inputs match in size.
        return Single.create { bitmapEmitter ->
            val bitmap = Bitmap.createScaledBitmap(
                resource,
                bitmapFilter.width,
                bitmapFilter.height,
                false
            )
            val resultFilter = BitmapUtil.blend(bitmap, bitmapFilter)
            bitmapEmitter.onSuccess(resultFilter)
        }
    }


}
