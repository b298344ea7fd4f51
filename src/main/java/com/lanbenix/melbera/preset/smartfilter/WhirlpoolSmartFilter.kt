/*
 * Builds a whirlpool-style image from the first input bitmap. A scaled copy is run through a
 * wobble shader on a bound GPUImageView, captured after a short delay and overlaid on the
 * original, while subject detection runs in parallel. The detection result is then overlaid on
 * that preview. prepare, setBitmapMark and bindGpuImageView store the context, mask and view that
 * applyFilter reads later, so they should be called first.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.shader.LargeWobbleFilter
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter

class WhirlpoolSmartFilter : BaseFilter(80003), BitmapProcessor, ViewFilter {

    /**
     * Only passed on to subject detection; stays null until prepare runs.
     */
    private var context: Context? = null
    /**
     * Optional mask for subject detection; null until setBitmapMark is called.
     */
    private var mask: Bitmap? = null

    override fun getName(): String {
        return "In a Whirlpool"
    }

    /**
     * Deferred: the GPU work in setupPreview starts only when the Single is subscribed, and runs
     * again on each subscription.
     */
    private fun previewSingle(bitmapOrigin: Bitmap): Single<Bitmap> {
        return Single.create<Bitmap> { emitter -> setupPreview(bitmapOrigin, emitter) }
    }

    private fun setupPreview(bitmapOrigin: Bitmap, emitter: SingleEmitter<Bitmap>) {
        // With no view bound, the Single fails with IllegalStateException, which ends up calling
        // onFail.
        getGpuImageView()?.also { gpuImageView ->
            val bitmapApplyEffect = BitmapUtil.scaleBitmap(bitmapOrigin)
            val gpuImageFilter = LargeWobbleFilter()
            gpuImageView.apply {
                setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                setImage(bitmapApplyEffect)
                setFilter(gpuImageFilter)
                requestRender()
            }
            // Give the view time to render the filter before capturing it
            Handler(Looper.getMainLooper())
                .postDelayed(
                    {
                        // Runs on the main thread after the 200 ms wait, not immediately after
                        // requestRender.
                        emitFilteredBitmap(gpuImageView, bitmapOrigin, emitter)
                    },
                    200
                )
        } ?: emitter.onError(IllegalStateException("Please set view first!!!"))
    }

    private fun emitFilteredBitmap(
        gpuImageView: GPUImageView,
        bitmapOrigin: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {
        // Grabs whatever the view shows at this moment, so the result depends on rendering
        // finishing within the delay.
        val bitmapEffect = gpuImageView.capture()!!
        // The effect frame is passed first and the original second, so swapping them changes which
        // image overlayBitmaps treats as which layer.
        val bitmapWithEffect = BitmapUtil.overlayBitmaps(bitmapEffect, bitmapOrigin)
        emitter.onSuccess(bitmapWithEffect)
    }

    private fun emitBlendedBitmap(
        bitmapDetect: Bitmap,
        bitmapBackground: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {
        // Uses the same overlay as the preview step, with the detection result first and the
        // effected preview second.
        val bitmapWithDetect = BitmapUtil.overlayBitmaps(bitmapDetect, bitmapBackground)
        emitter.onSuccess(bitmapWithDetect)
    }

    /**
     * Wraps the synchronous overlay in a Single so it can run inside flatMap after the zip.
     */
    private fun blendSingle(
        bitmapDetect: Bitmap,
        bitmapBackground: Bitmap
    ): Single<Bitmap> {
        return Single.create<Bitmap> {
            emitBlendedBitmap(bitmapDetect, bitmapBackground, it)
        }
    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(mask: Bitmap?) {
        this.mask = mask
    }

    override fun bindGpuImageView(view: GPUImageView) {
        attachView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // zip waits for both detection and preview, and fails if either one fails. iBitmap.first()
        // throws NoSuchElementException on an empty list before any callback runs.
        val source = Single.zip(
            BitmapUtil.detectSubject(context, iBitmap.first(), mask),
            previewSingle(iBitmap.first()),
            { bitmapDetect: Bitmap, previewBitmap: Bitmap ->
                BitmapPairToList.pairToList(bitmapDetect, previewBitmap)
            },
        ).flatMap {
            // it[0] is the detection result and it[1] is the preview, matching pairToList's
            // argument order.
            blendSingle(it[0], it[1])
        }
        // Adding the subscription to the caller's CompositeDisposable lets the caller cancel
        // pending work by clearing it.
        subscription.add(source.applySchedulers()
            .subscribe(
                OnSuccessConsumer(onSuccess),
                OnErrorConsumer(onFail)
            )
        )
    }
}
