/*
 * Produces a glowing halo effect around an image and delivers it asynchronously through RxJava.
 * The host first calls prepare to store a Context and may call setBitmapMark. applyFilter then
 * runs BitmapUtil.prepareSource on the first input bitmap and the stored watermark, and hands that
 * result to renderHalo inside a Single. renderHalo works at 800x1000: it draws concentric colored
 * rings around pixels accepted by BitmapUtil.isPixelValid, blurs the ring layers, stacks them over
 * the original and scales the result back to the input size. The result reaches onSuccess, or
 * onFail without the exception, through the nested consumer classes.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.util.BlendHelper
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class HaloFilter : BaseFilter(80042), BitmapProcessor {

    companion object {
        /**
         * Builds the halo image from the prepared bitmap (bitmapDt) and the untouched input
         * (bitmapOrigin) and reports it through emitter; because it runs inside Single.create, an
         * exception thrown here goes to the Single's error path instead of escaping.
         */
        private fun renderHalo(
            bitmapDt: Bitmap,
            bitmapOrigin: Bitmap,
            context: Context,
            emitter: SingleEmitter<Bitmap>,
        ) {
            // Both sources are forced to 800x1000 whatever their aspect ratio, so every layer
            // below shares one size; a 1200x1200 input is stretched here and stretched back by the
            // final scale.
            val blurBitmapDt = Bitmap.createScaledBitmap(
                BlendHelper.processBlurEffect(bitmapDt, bitmapDt, 2),
                800,
                1000,
                false
            )

            val originBitmap = Bitmap.createScaledBitmap(bitmapOrigin, 800, 1000, false)

            // Each ring layer starts on a fresh ARGB_8888 canvas of the shared size with the
            // blurred bitmap drawn onto it; the layers alternate between the "halo" and "miniHalo"
            // sets, which are paired later, each mini layer with the next halo layer.
            val haloOut1 = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val haloOutCanvas1 = Canvas(haloOut1)
            val haloPaint1 = Paint()
            haloOutCanvas1.drawBitmap(blurBitmapDt, 0f, 0f, haloPaint1)

            val miniHaloOut1 = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val miniHaloOutCanvas1 = Canvas(miniHaloOut1)
            val miniHaloPaint1 = Paint()

            miniHaloPaint1.alpha = 0
            miniHaloOutCanvas1.drawBitmap(blurBitmapDt, 0f, 0f, miniHaloPaint1)


            val haloOut2 = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val haloOutCanvas2 = Canvas(haloOut2)
            val haloPaint2 = Paint()
            haloPaint2.alpha = 0
            haloOutCanvas2.drawBitmap(blurBitmapDt, 0f, 0f, miniHaloPaint1)

            val miniHaloOut2 = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val miniHaloOutCanvas2 = Canvas(miniHaloOut2)
            val miniHaloPaint2 = Paint()
            miniHaloPaint2.alpha = 0
            miniHaloOutCanvas2.drawBitmap(blurBitmapDt, 0f, 0f, miniHaloPaint2)

            val haloOut3 = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val haloOutCanvas3 = Canvas(haloOut3)
            val haloPaint3 = Paint()
            haloPaint3.alpha = 0
            haloOutCanvas3.drawBitmap(blurBitmapDt, 0f, 0f, haloPaint3)

            val miniHaloOut3 = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val miniHaloOutCanvas3 = Canvas(miniHaloOut3)
            val miniHaloPaint3 = Paint()
            miniHaloPaint3.alpha = 0
            miniHaloOutCanvas3.drawBitmap(blurBitmapDt, 0f, 0f, miniHaloPaint3)

            val haloOut4 = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val haloOutCanvas4 = Canvas(haloOut4)
            val haloPaint4 = Paint()
            haloPaint4.alpha = 0
            haloOutCanvas4.drawBitmap(blurBitmapDt, 0f, 0f, haloPaint4)

            val miniHaloOut4 = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val miniHaloOutCanvas4 = Canvas(miniHaloOut4)
            val miniHaloPaint4 = Paint()
            miniHaloPaint4.alpha = 0
            miniHaloOutCanvas4.drawBitmap(blurBitmapDt, 0f, 0f, miniHaloPaint4)

            val haloOut5 = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val haloOutCanvas5 = Canvas(haloOut5)
            val haloPaint5 = Paint()
            haloPaint5.alpha = 0
            haloOutCanvas5.drawBitmap(blurBitmapDt, 0f, 0f, haloPaint5)

            // Colors are assigned only after the bitmaps above are drawn, and Paint.setColor
            // replaces the whole ARGB value, so each circle below uses its color's own alpha
            // rather than the alpha of 0 set earlier.
            haloPaint1.color = Color.WHITE
            miniHaloPaint1.color = ContextCompat.getColor(context, R.color.holo_orange)
            haloPaint2.color = ContextCompat.getColor(context, R.color.holo_orange)
            miniHaloPaint2.color = ContextCompat.getColor(context, R.color.holo_gray)
            haloPaint3.color = ContextCompat.getColor(context, R.color.holo_gray)
            miniHaloPaint3.color = ContextCompat.getColor(context, R.color.holo_blue)
            haloPaint4.color = ContextCompat.getColor(context, R.color.holo_blue)
            miniHaloPaint4.color = ContextCompat.getColor(context, R.color.holo_pink)
            haloPaint5.color = ContextCompat.getColor(context, R.color.holo_pink)
            // Rings are centered only at least 10 px from each edge; the ranges are inclusive, so
            // x runs 10..790 and y runs 10..990 on the 800x1000 bitmap, and the same border is cut
            // off at the end.
            val padding = 10
            // Draw the halo rings around every pixel that passes the check
            for (x in padding..blurBitmapDt.width - padding) {
                for (y in padding..blurBitmapDt.height - padding) {
                    // Every accepted pixel stamps nine circles, one per layer, with radii from 9
                    // to 69 px; that is nine draws per pixel over up to 781x981 positions.
                    if (BitmapUtil.isPixelValid(blurBitmapDt, x, y)) {
                        haloOutCanvas1.drawCircle(x.toFloat(), y.toFloat(), 9f, haloPaint1)
                        miniHaloOutCanvas1.drawCircle(x.toFloat(), y.toFloat(), 26f, miniHaloPaint1)
                        haloOutCanvas2.drawCircle(x.toFloat(), y.toFloat(), 18f, haloPaint2)
                        miniHaloOutCanvas2.drawCircle(x.toFloat(), y.toFloat(), 34f, miniHaloPaint2)
                        haloOutCanvas3.drawCircle(x.toFloat(), y.toFloat(), 28f, haloPaint3)
                        miniHaloOutCanvas3.drawCircle(x.toFloat(), y.toFloat(), 51f, miniHaloPaint3)
                        haloOutCanvas4.drawCircle(x.toFloat(), y.toFloat(), 43f, haloPaint4)
                        miniHaloOutCanvas4.drawCircle(x.toFloat(), y.toFloat(), 69f, miniHaloPaint4)
                        haloOutCanvas5.drawCircle(x.toFloat(), y.toFloat(), 63f, haloPaint5)
                    }
                }
            }

            // The first halo layer is blended with the blurred source, and each later pair joins a
            // miniHalo layer with the next halo layer (mini1 with halo2 up to mini4 with halo5).
            // Each blend is then blurred with the same setting of 2 to soften the ring edges.
            val h1Blend = BitmapUtil.blendBitmaps(haloOut1, blurBitmapDt)
            val h1Temp = BlendHelper.processBlurEffect(h1Blend, h1Blend, 2)
            val m1Blend = BitmapUtil.blendBitmaps(miniHaloOut1, haloOut2)
            val m1Temp = BlendHelper.processBlurEffect(m1Blend, m1Blend, 2)
            val h2Blend = BitmapUtil.blendBitmaps(miniHaloOut2, haloOut3)
            val h2Temp = BlendHelper.processBlurEffect(h2Blend, h2Blend, 2)
            val m2Blend = BitmapUtil.blendBitmaps(miniHaloOut3, haloOut4)
            val m2Temp = BlendHelper.processBlurEffect(m2Blend, m2Blend, 2)
            val h3Blend = BitmapUtil.blendBitmaps(miniHaloOut4, haloOut5)
            val h3Temp = BlendHelper.processBlurEffect(h3Blend, h3Blend, 2)

            // The five softened layers are combined in a fixed nesting, starting from h3Temp with
            // the scaled original and working outward to h1Temp, so reordering the nesting changes
            // which layers end up stacked over which.
            val rs = BitmapUtil.combineLayers(
                h1Temp,
                BitmapUtil.combineLayers(
                    m1Temp,
                    BitmapUtil.combineLayers(
                        h2Temp,
                        BitmapUtil.combineLayers(
                            m2Temp, BitmapUtil.combineLayers(
                                h3Temp, originBitmap
                            )
                        )
                    )
                )
            )

            // The blurred source is combined once more with the stacked result before trimming.
            val result = BitmapUtil.combineLayers(blurBitmapDt, rs)

            // Trim the padding border, then scale back to the original size
            val adjusted = Bitmap.createBitmap(
                result, padding, padding, blurBitmapDt.width - padding * 2,
                blurBitmapDt.height - padding * 2
            )

            // Scaling to bitmapOrigin's own width and height restores the caller's dimensions, so
            // the output matches the size of the first input bitmap.
            emitter.onSuccess(Bitmap.createScaledBitmap(adjusted, bitmapOrigin.getWidth(), bitmapOrigin.getHeight(), false))
        }

    }

    /**
     * Set by prepare; applyFilter fails fast without it.
     */
    private var appContext: Context? = null

    /**
     * Optional watermark passed unchanged to BitmapUtil.prepareSource; null is accepted.
     */
    private var watermarkBitmap: Bitmap? = null

    override fun prepare(context: Context) {
        this.appContext = context
    }

    override fun setBitmapMark(watermarkBitmap: Bitmap?) {
        this.watermarkBitmap = watermarkBitmap
    }

    override fun getName(): String {
        return "Halo Halo"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {

        // prepare must run before applyFilter, otherwise this throws IllegalStateException
        // synchronously rather than calling onFail.
        val context = appContext ?: throw IllegalStateException("Please set Context first!!!")

        // Only the first bitmap of the list is used, and an empty list throws
        // NoSuchElementException here; the prepared bitmap becomes bitmapDt while the raw first
        // bitmap serves as bitmapOrigin.
        val haloSingle = BitmapUtil.prepareSource(context, iBitmap.first(), watermarkBitmap)
            .flatMap {
                createHaloObservable(context, iBitmap.first(), it)
            }

        // Adding the subscription to the caller's CompositeDisposable lets the caller cancel
        // rendering by disposing it. The doOnError hook runs an empty lambda, so errors are
        // reported only through ErrorConsumer, which calls onFail without the Throwable.
        subscription.add(
            haloSingle.applySchedulers().doOnError(
                FailAction<Throwable> {}
            ).subscribe(
                SuccessConsumer(onSuccess),
                ErrorConsumer(onFail)
            )
        )

    }

    /**
     * Wraps renderHalo lazily, so rendering starts only when the Single is subscribed.
     */
    private fun createHaloObservable(context: Context, bm1: Bitmap, bitmap: Bitmap): Single<Bitmap> {
        return Single.create { emitter -> renderHalo(bitmap, bm1, context, emitter) }
    }

    /**
     * Adapts a no-argument callback to an RxJava Consumer; the cast to Throwable throws
     * ClassCastException if accept receives anything else.
     */
    class FailAction<T>(private val onFail: () -> Unit) : Consumer<T> {
        override fun accept(it: T) = runOnFail(it as Throwable)

        private fun runOnFail(it: Throwable) {
            onFail.invoke()
        }

    }

    /**
     * Adapts onSuccess to an RxJava Consumer by casting each emitted value to Bitmap.
     */
    class SuccessConsumer<T>(private val onSuccess: (Bitmap) -> Unit) :
        Consumer<T> {

        override fun accept(bm: T) {
            runOnSuccess(bm as Bitmap)
        }

        private fun runOnSuccess(bm: Bitmap) {
            onSuccess.invoke(bm)
        }

    }

    /**
     * Works the same way as FailAction and serves as the subscribe error handler; the Throwable is
     * dropped before onError runs.
     */
    class ErrorConsumer<T>(private val onError: () -> Unit) : Consumer<T> {
        override fun accept(it: T) = runOnError(it as Throwable)

        private fun runOnError(it: Throwable) {
            onError.invoke()
        }
    }
}
