/*
 * Builds a four-panel image from the first input bitmap. That bitmap is rendered through four
 * different GPUImage filter setups on the bound view, each capture is halved in size and drawn
 * into one quadrant of a shared ARGB_8888 bitmap, and that bitmap goes to onSuccess. The steps are
 * chained with nested flatMap calls so each one starts only after the previous one has emitted,
 * because all of them reuse the same view filter and the same canvas bitmap. Work is subscribed on
 * the io scheduler and observed on the main thread, and any error ends in onFail.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import app.shader.ToneFilter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.ViewFilter

class OfAllHuesFilter : BaseFilter(80008), ViewFilter {
    override fun getName(): String {
        return "Of All Hues"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val v = view
        if (v != null) {
            v.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            // The view holds the original image, so every step filters the input, not the previous
            // step's output.
            v.setImage(iBitmap.first())
            subscription.add(
                applyChainedFilters(iBitmap.first())
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OfAllHuesBitmapConsumer(onSuccess), Consumer<Throwable> { onFail() })
            )
        } else {
            // Unlike the filter chain's errors, a missing view here is thrown straight to the
            // caller rather than reported through onFail.
            throw IllegalStateException("Please set view first!!!")
        }
    }

    // Runs steps 0..3 one after another; each step draws its result into one quarter of the canvas
    private fun applyChainedFilters(bitmapOrg: Bitmap): Single<Bitmap> {
        // Blank target, the same size as the input; all steps draw into this one object and it is
        // the final result.
        val c = Bitmap.createBitmap(bitmapOrg.width, bitmapOrg.height, Bitmap.Config.ARGB_8888)

        return createFilterObservable(0, c)
                .flatMap { createFilterObservable(1, c).flatMap(OfAllHuesSecondStepMapper(this, c)) }
    }

    private fun createFilterObservable(position: Int, bitmap: Bitmap): Single<Bitmap> {
        // Nothing runs until subscribed; the emitter is completed later from the delayed capture,
        // not in this lambda.
        return Single.create<Bitmap> { emitter ->
            applyFilterAndEmit(position, bitmap, emitter)
        }
    }

    private fun applyFilterAndEmit(
        position: Int,
        bitmapDraw: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {

        val v = view
        if (v != null) {
            val gpu = when (position) {
                0 -> {
                    GPUImageFilterGroup(arrayListOf(
                        GPUImageGrayscaleFilter(), GPUImageContrastFilter(1.0f), GPUImageBrightnessFilter(
                        0.2f
                    )))
                }
                1 -> {
                    ToneFilter().apply {
                        setHighlight(0.5f)
                        setShadow(0.4f)
                    }
                }
                2 -> {
                    ToneFilter().apply {
                        setHue(0.0f)
                        setSaturation(-1.0f)
                        setShadow(0.4f)
                        setHighlight(0.85f)
                    }
                }
                else -> ToneFilter().apply {
                    setShadow(0.4f)
                    setHighlight(0.15f)
                }
            }
            v.setFilter(gpu)
            v.requestRender()

            val handler = Handler(Looper.getMainLooper())
            // Capture runs on the main looper 100 ms after the render request, not synchronously,
            // so the Single stays pending meanwhile.
            handler.postDelayed({
                captureScaledResult(v, position, bitmapDraw, emitter)
            }, 100)
        } else {
            // Thrown inside Single.create, so RxJava delivers it as an error and it ends in
            // onFail.
            throw IllegalStateException("Please set view first!!!")
        }

    }

    private fun captureScaledResult(
        v: GPUImageView,
        position: Int,
        bitmapDraw: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {
        val b = v.capture()
        // sub sampling with the factor of 2f
        val subSampling = Bitmap.createScaledBitmap(b, b.width / 2, b.height / 2, false)
        // Emits the shared bitmap itself after drawing into it, not a copy.
        emitter.onSuccess(drawAtPosition(position, bitmapDraw, subSampling))
    }

    private fun drawAtPosition(
        position: Int,
        bitmap: Bitmap,
        bitmap1: Bitmap
    ): Bitmap {
        val canvas = Canvas(bitmap)
        // Offsets are half the target size: for an 800x600 target, step 1 draws at (400, 0), step
        // 2 at (0, 300) and step 3 at (400, 300); any other position draws nothing.
        when (position) {
            0 -> {
                canvas.drawBitmap(bitmap1, 0f, 0f, null)
            }
            1 -> canvas.drawBitmap(bitmap1, (bitmap.width / 2f), 0f, null)
            2 -> canvas.drawBitmap(bitmap1, 0f, (bitmap.height / 2f), null)
            3 -> canvas.drawBitmap(bitmap1, (bitmap.width / 2f), (bitmap.height / 2f), null)
        }
        return bitmap
    }

    /**
     * Ignores the bitmap it receives and runs step 2 then step 3 on the shared target held here.
     */
    class OfAllHuesSecondStepMapper(val filter: OfAllHuesFilter, private val bitmap: Bitmap) :
        Function<Bitmap, SingleSource<out Bitmap>> {
        override fun apply(it: Bitmap): SingleSource<out Bitmap> {
            return filter.createFilterObservable(2, bitmap)
                .flatMap(OfAllHuesThirdStepMapper(filter, bitmap))
        }
    }

    class OfAllHuesThirdStepMapper(val filter: OfAllHuesFilter, private val bitmap: Bitmap) :
        Function<Bitmap, SingleSource<out Bitmap>> {
        override fun apply(it: Bitmap): SingleSource<out Bitmap> {
            return filter.createFilterObservable(3, bitmap)
        }
    }

    class OfAllHuesBitmapConsumer(private val onSuccess: (Bitmap) -> Unit) :
        Consumer<Bitmap> {
        override fun accept(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }

    override fun bindGpuImageView(view: GPUImageView) {
        applyTo(view)
    }
}
