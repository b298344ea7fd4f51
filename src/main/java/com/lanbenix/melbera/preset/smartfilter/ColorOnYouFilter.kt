/*
 * Produces the "Color on You" result from the first input bitmap by running two Single sources
 * side by side and then blending what they produce. One source builds a detect bitmap from the
 * stored context, the first bitmap and the stored mask. The other renders the bitmap unchanged
 * through the bound GPUImageView and captures it. Single.zip pairs the two results, and flatMap
 * passes them to blendBitmaps. prepare, setBitmapMark and bindGpuImageView must be called before
 * applyFilter, or null values or an error flow into the chain.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as EmptyGpuFilter
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView

class ColorOnYouFilter :
    BaseFilter(80050), ViewFilter, BitmapProcessor {

    /**
     * Renders the bitmap on the bound view and emits what the view captured; with no view bound it
     * emits an IllegalStateException, which makes the zip in applyFilter fail.
     */
    private fun SingleEmitter<Bitmap>.applyFilterAsync(filter: ColorOnYouFilter, bitmap: Bitmap) {
        filter.view?.also { gpuImage ->
            val emptyFilter = EmptyGpuFilter()
            gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            gpuImage.setImage(bitmap)
            // An empty GPUImageFilter draws the image without changing it, so the capture is the
            // input fitted into the view by CENTER_INSIDE.
            gpuImage.setFilter(emptyFilter)
            gpuImage.requestRender()
            // Capture the rendered image after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                // The capture and onSuccess run on the main looper, whatever thread subscribed.
                onSuccess(gpuImage.capture())
            }, 100)

        } ?: run {
            onError(IllegalStateException("Please set view first!!!"))
        }
    }

    /**
     * Nothing is blended until this Single is subscribed, which happens inside the flatMap after
     * both zipped sources have succeeded.
     */
    private fun combineBitmapsObservable(
        bitmapDetect: Bitmap,
        bitmapBackground: Bitmap
    ): Single<Bitmap> {
        return Single.create {
            it.combineBitmaps(bitmapDetect, bitmapBackground)
        }
    }

    private fun applyFilterObservable(bitmap: Bitmap): Single<Bitmap> {
        return Single.create {
            it.applyFilterAsync(this@ColorOnYouFilter, bitmap)
        }
    }

    /**
     * Both stay null until prepare and setBitmapMark are called, and applyFilter passes them on as
     * they are.
     */
    private var appContext: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        appContext = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMask = bitmap
    }

    override fun getName(): String {
        return "Color on You"
    }

    override fun bindGpuImageView(view: GPUImageView) {
        applyToView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // iBitmap.first() throws NoSuchElementException on an empty list before anything is
        // subscribed, so onFail is not called in that case.
        val bitmapDetectObservable = BitmapUtil.BitmapLoader.createDetectBitmap(
            appContext,
            iBitmap.first(),
            bitmapMask
        )

        // The zip argument order fixes the pair: the detect bitmap goes to index 0 and the
        // captured background to index 1, which is the order the destructuring reads. An error
        // from either source goes to ColorFailConsumer. The disposable is added to the
        // subscription, so clearing the subscription cancels the chain.
        subscription.add(
            Single.zip(
                bitmapDetectObservable,
                applyFilterObservable(iBitmap.first()),
                BitmapPairCollector
            ).flatMap { (bitmapDetect, background) ->
                mergeBitmaps(this, bitmapDetect, background)
            }.applySchedulers()
                .subscribe(ColorSuccessConsumer(onSuccess), ColorFailConsumer(onFail))
        )
    }

    // Collects the detected and the background bitmap into one list
    private object BitmapPairCollector :
        BiFunction<Bitmap, Bitmap, ArrayList<Bitmap>> {

        override fun apply(t1: Bitmap, t2: Bitmap): ArrayList<Bitmap> {
            return arrayListOf(t1, t2)
        }
    }

    private class ColorSuccessConsumer(
        private val onSuccess: (Bitmap) -> Unit,
    ) : Consumer<Bitmap> {

        override fun accept(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }

    private class ColorFailConsumer(
        private val onFail: () -> Unit,
    ) : Consumer<Throwable> {

        /**
         * The Throwable is dropped, so the caller only learns that the filter failed.
         */
        override fun accept(t: Throwable) {
            onFail.invoke()
        }
    }
    companion object {
        private fun mergeBitmaps(
            filter: ColorOnYouFilter,
            bitmapDetect: Bitmap,
            bitmapBackground: Bitmap
        ): Single<Bitmap> {
            return filter.combineBitmapsObservable(bitmapDetect, bitmapBackground)
        }

        private fun SingleEmitter<Bitmap>.combineBitmaps(
            bitmapDetect: Bitmap,
            bitmapBackground: Bitmap,
        ) {
            // If blendBitmaps throws, Single.create turns the exception into onError, and the
            // caller's onFail runs.
            onSuccess(BitmapUtil.BitmapLoader.blendBitmaps(bitmapDetect, bitmapBackground))
        }
    }
}
