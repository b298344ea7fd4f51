package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import ed.d0_2
import ed.g_2
import ed.h0_2
import ed.q_2
import io.reactivex.rxjava3.disposables.a_2
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import mc.b_2
import oc.r0_2
import oc.t0_2
import oc.x0_2
import app.shader.ToneFilter
import qc.o_2
import s5.BaseFilter
import s5.ViewFilter

/**
 * Renders four variants of the first input bitmap, one per quadrant of a single output bitmap.
 */
class OfAllHuesFilter : BaseFilter(id = 80008), ViewFilter {
    override fun getName(): String {
        return "Of All Hues"
    }

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.process(subscription, iBitmap, onSuccess, onFail)
        val v = view
        if (v != null) {
            v.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            // Only the first bitmap is used, and an empty list throws NoSuchElementException here.
            v.setImage(iBitmap.first())
            subscription.b(
                applyChainedFilters(iBitmap.first())
                    .N1(io.reactivex.rxjava3.schedulers.b_2.e())
                    .h1(b_2.e())
                    .K1(OfAllHuesBitmapConsumer(onSuccess))
            )
        } else {
            // A missing view throws here rather than calling onFail.
            throw IllegalStateException("Please set view first!!!")
        }
    }

    // Runs steps 0..3 one after another; each step draws its result into one quarter of the canvas
    private fun applyChainedFilters(bitmapOrg: Bitmap): r0_2<Bitmap> {
        // All four steps draw into this one bitmap, and the final emission is this same bitmap
        // with every quadrant filled.
        val c = Bitmap.createBitmap(bitmapOrg.width, bitmapOrg.height, Bitmap.Config.ARGB_8888)

        // Each step's emitted value is ignored. Every step sets a filter on the shared view and
        // captures it later, so the steps must run one after another rather than together.
        return createFilterObservable(0, c)
                .r0 { createFilterObservable(1, c).r0(OfAllHuesSecondStepMapper(this, c)) }
    }

    private fun createFilterObservable(position: Int, bitmap: Bitmap): r0_2<Bitmap> {
        return r0_2.R<Bitmap> { emitter ->
            applyFilterAndEmit(position, bitmap, emitter)
        }
    }

    private fun applyFilterAndEmit(
        position: Int,
        bitmapDraw: Bitmap,
        emitter: t0_2<Bitmap>
    ) {

        val v = view
        if (v != null) {
            // Position 3 takes the else branch.
            val gpu = when (position) {
                0 -> {
                    d0_2(arrayListOf(
                        h0_2(), q_2(1.0f), g_2(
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
            v.h()

            val handler = Handler(Looper.getMainLooper())
            // The capture runs on the main thread 100 ms after the filter above is set.
            handler.postDelayed({
                captureScaledResult(v, position, bitmapDraw, emitter)
            }, 100)
        } else {
            throw IllegalStateException("Please set view first!!!")
        }

    }

    private fun captureScaledResult(
        v: GPUImageView,
        position: Int,
        bitmapDraw: Bitmap,
        emitter: t0_2<Bitmap>
    ) {
        val b = v.capture()
        // sub sampling with the factor of 2f
        val subSampling = Bitmap.createScaledBitmap(b, b.width / 2, b.height / 2, false)
        emitter.onSuccess(drawAtPosition(position, bitmapDraw, subSampling))
    }

    private fun drawAtPosition(
        position: Int,
        bitmap: Bitmap,
        bitmap1: Bitmap
    ): Bitmap {
        val canvas = Canvas(bitmap)
        // Positions outside 0..3 draw nothing and return the bitmap unchanged.
        when (position) {
            0 -> {
                canvas.drawBitmap(bitmap1, 0f, 0f, null)
            }
            // The offset is half the target's width, so a 1000 x 800 target places this at (500,
            // 0).
            1 -> canvas.drawBitmap(bitmap1, (bitmap.width / 2f), 0f, null)
            2 -> canvas.drawBitmap(bitmap1, 0f, (bitmap.height / 2f), null)
            3 -> canvas.drawBitmap(bitmap1, (bitmap.width / 2f), (bitmap.height / 2f), null)
        }
        return bitmap
    }

    class OfAllHuesSecondStepMapper(val filter: OfAllHuesFilter, private val bitmap: Bitmap) :
        o_2<Bitmap, x0_2<out Bitmap>> {
        override fun apply(it: Bitmap): x0_2<out Bitmap> {
            return filter.createFilterObservable(2, bitmap)
                .r0(OfAllHuesThirdStepMapper(filter, bitmap))
        }
    }

    class OfAllHuesThirdStepMapper(val filter: OfAllHuesFilter, private val bitmap: Bitmap) :
        o_2<Bitmap, x0_2<out Bitmap>> {
        override fun apply(it: Bitmap): x0_2<out Bitmap> {
            return filter.createFilterObservable(3, bitmap)
        }
    }

    class OfAllHuesBitmapConsumer(private val onSuccess: (Bitmap) -> Unit) :
        qc.g_2<Bitmap> {
        override fun accept(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }

    override fun attachView(view: GPUImageView) {
        applyTo(view)
    }
}
