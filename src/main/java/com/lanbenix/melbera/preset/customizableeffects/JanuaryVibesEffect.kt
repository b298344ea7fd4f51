/*
 * Combines two input photos into one tall collage with an overlay image taken from the first
 * preset file. prepare must run first to store the Context. applyFilter checks the inputs, loads
 * the overlay, and builds a Single in createObservable that draws everything on one Canvas. It
 * subscribes that Single through applySchedulers and registers the disposable with the caller's
 * CompositeDisposable so the work can be cancelled. Results reach the caller only through the
 * onSuccess and onFail lambdas.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.CollagePreset2

class JanuaryVibesEffect : BaseFilter(
    40001,
    40004,
), CollagePreset2 {
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getImageCount(): Int {
        return 2
    }

    override fun getName(): String {
        return "January Vibes"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        if (iBitmap.size <= 1) {
            onFail.invoke()
            return
        }

        // Without an earlier prepare call this returns silently, so neither callback fires.
        val context = this.context ?: return

        val presetFiles = listPresetFiles(context)
        if (presetFiles.isEmpty()) {
            onFail.invoke()
            return
        }

        val calendarBitmap = loadBitmap(context, presetFiles.first())

        // The else branch covers an overlay that failed to load and reports it through onFail.
        val disposable = if (iBitmap.size > 1 && calendarBitmap != null) {
            createObservable(iBitmap.first(), iBitmap[1], calendarBitmap)
                .applySchedulers()
                .subscribe(SuccessConsumer(onSuccess), ErrorConsumer(onFail))
        } else {
            onFail.invoke()
            return
        }

        subscription.add(disposable)
    }

    /**
     * Mirrors the result height around heightStandard; a result of 1280 and a standard of 800 give
     * 800 - 480 = 320.
     */
    fun calculateOffset(heightResult: Int, heightStandard: Int): Int {
        return heightStandard - (heightResult - heightStandard)
    }

    fun createObservable(
        bitmap1: Bitmap,
        bitmap2: Bitmap,
        bitmap3: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter: SingleEmitter<Bitmap> ->
            val bitmap2Resized = BitmapUtil.resize(bitmap2, bitmap1.width, bitmap1.height)
            // The combined height is cut by a fifth so the two photos overlap; two 800-pixel-tall
            // images give 1600 - 320 = 1280.
            val resultBitmap = Bitmap.createBitmap(
                bitmap1.width,
                bitmap1.height + bitmap2Resized.height - (bitmap1.height + bitmap2Resized.height) / 5,
                Bitmap.Config.ARGB_8888
            )

            val bitmap3Width = (resultBitmap.width / 1.5f).toInt()
            val bitmap3Height = bitmap3.height * bitmap3Width / bitmap3.width
            val bitmap3Scaled = Bitmap.createScaledBitmap(bitmap3, bitmap3Width, bitmap3Height, false)
            // In that example offset is 320f. It sets both the rotation passed to rotateBitmap and
            // how far above bitmap1's bottom the overlay is drawn (y = 480).
            val offset = calculateOffset(resultBitmap.height, bitmap1.height) / 2f * 2
            val bitmap2Rotated = BitmapUtil.rotateBitmap(bitmap2Resized, offset)

            Canvas(resultBitmap).apply {
                drawBitmap(bitmap1, 0f, 0f, null)
                // The second photo is anchored to the bottom edge, starting at y = 1280 - 800 =
                // 480 in the example.
                drawBitmap(bitmap2Rotated, 0f, (resultBitmap.height - bitmap2Resized.height).toFloat(), null)
                drawBitmap(bitmap3Scaled, (resultBitmap.width - bitmap3Width) / 2f, bitmap1.height - offset, null)
            }

            emitter.onSuccess(resultBitmap)
        }
    }

    class SuccessConsumer(
        private val callback: (Bitmap) -> Unit
    ) : Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            callback.invoke(t)
        }
    }

    /**
     * Drops the Throwable, so onFail gets no error detail.
     */
    class ErrorConsumer(
        private val callback: () -> Unit
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            callback.invoke()
        }
    }

    class FailConsumer(
        private val callback: () -> Unit
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            callback.invoke()
        }
    }
}
