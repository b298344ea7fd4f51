/*
 * Builds a composite from two bitmaps. The first is cropped with the mask from setBitmapMark and
 * outlined. The second is resized to the first's size, blurred on the bound GPUImageView and
 * captured. Both results come from Singles that are zipped, merged with BitmapUtil.overlay and
 * delivered on the main thread to onSuccess or onFail. Call prepare and bindGpuImageView before
 * applyFilter, because the crop is given the stored context and rendering errors without a view.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.observeOnMain
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter

class OutlineBlurryBackgroundEffect :
    BaseFilter(40006),
    BitmapProcessor,
    ViewFilter {

    /**
     * Null until prepare runs; passed as-is to BitmapUtil.cropWithMask.
     */
    private var context: Context? = null
    /**
     * Set through setBitmapMark and possibly null; used only when cropping the first input image.
     */
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setFilterView(view)
    }

    /**
     * Matches the size check in applyFilter: the subject image comes first and the background
     * second.
     */
    override fun getImageCount(): Int = 2

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // With fewer than two bitmaps, onFail runs at once and nothing is subscribed; bitmaps past
        // index 1 are ignored.
        if (iBitmap.size > 1) {
            val bgBitmap = processBackground(iBitmap.first())
            // Zip waits for both Singles, and an error in either, such as a missing view, ends in
            // onFail.
            val observable = Single.zip(
                bgBitmap,
                createRenderObservable(iBitmap[1], iBitmap.first())
            ) { bitmapDetect: Bitmap, background: Bitmap ->
                Pair(bitmapDetect, background)
            }.map { BitmapUtil.overlay(it.first, it.second) }
                .observeOnMain()

            // Adding to the caller's CompositeDisposable lets the caller dispose the pending
            // result.
            subscription.add(
                observable
                    .subscribe({ result -> onSuccess(result) }, { onFail() })
            )
        } else {
            onFail()
        }
    }

    private fun processBackground(bitmap: Bitmap): Single<Bitmap> {
        return BitmapUtil.cropWithMask(context, bitmap, bitmapMask)
            .map { BitmapUtil.drawOutline(it, -1, 3.0f) }
    }

    private fun createRenderObservable(
        bitmapBackground: Bitmap,
        bitmapHasHuman: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter: SingleEmitter<Bitmap> ->
            renderOnView(bitmapBackground, bitmapHasHuman, emitter)
        }
    }

    // Renders the resized background through the shader on the attached view
    // and captures the result once the view has had time to draw.
    private fun renderOnView(
        bitmapBackground: Bitmap,
        bitmapHasHuman: Bitmap,
        e: SingleEmitter<Bitmap>
    ) {
        val view = getFilterView()
        if (view != null) {
            // The first image's width and height set the target size, so both layers start from
            // the same dimensions.
            val bgNew = BitmapUtil.resize(
                bitmapBackground,
                bitmapHasHuman.width,
                bitmapHasHuman.height
            )

            val shaderFilter = GPUImageGaussianBlurFilter(1.2f)
            view.run {
                setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                setImage(bgNew)
                setFilter(shaderFilter)
                requestRender()
            }
            // The capture is posted to the main looper 200 ms later rather than being tied to a
            // render-complete callback.
            Handler(Looper.getMainLooper())
                .postDelayed({ deliverResult(e, view) }, 200L)
        } else {
            // This error propagates through zip to onFail.
            e.onError(IllegalStateException("Please set view first!!!"))
        }
    }

    private fun deliverResult(
        e: SingleEmitter<Bitmap>,
        view: GPUImageView
    ) {
        e.onSuccess(view.capture())
    }

    override fun getName(): String = "Outline On Blurry Background"

}
