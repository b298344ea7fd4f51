/*
 * Combines two images: the second is resized with the first's width and height, cropped, flipped
 * vertically and painted at the top of a taller canvas, with the first image drawn lower down.
 * applyFilter checks that there are at least two inputs, then subscribes to the Single from
 * createEffectObservable. It passes the result or the error to the caller's callbacks through the
 * private consumer classes. Drawing happens inside Single.create, so nothing runs until
 * subscription, and the caller's CompositeDisposable holds the subscription.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class UpsideDownEffect : BaseFilter(ID) {

    /**
     * TYPE is 2, which matches the two-bitmap minimum that applyFilter enforces.
     */
    override fun getImageCount(): Int = TYPE

    override fun getName(): String = "Upside Down"

    /**
     * Chiều cao ảnh trừ đi phần chênh lệch giữa chiều cao khung kết quả và chiều cao ảnh.
     * */
    private fun reflectHeight(heightResult: Int, heightBitmap: Int): Int {
        // Worked example: with a result height of 800 and a bitmap height of 500, this returns 500
        // - 300 = 200.
        return heightBitmap - (heightResult - heightBitmap)
    }

    private fun buildUpsideDown(
        bitmap1: Bitmap,
        bitmap2: Bitmap,
        effect: UpsideDownEffect,
        e: SingleEmitter<Bitmap>
    ) {
        val resizedBitmap = BitmapUtil.resizeBitmap(bitmap2, bitmap1.width, bitmap1.height)
        // Integer division sheds a fifth of the combined height, so two 500-pixel images give 1000
        // - 200 = 800.
        val result = Bitmap.createBitmap(
            bitmap1.width,
            bitmap1.height + resizedBitmap.height - (bitmap1.height + resizedBitmap.height) / 5,
            Bitmap.Config.ARGB_8888
        )

        // The terms reduce to bitmap1.height; for example, 200 / 2f * 2 + 300 = 500f.
        var reflectBitmap =
            BitmapUtil.cropBitmap(
                resizedBitmap,
                effect.reflectHeight(result.height, bitmap1.height) / 2f * 2 + (result.height - bitmap1.height)
            )

        reflectBitmap = BitmapUtil.flipVertical(reflectBitmap)

        val canvas = Canvas(result)
        // The offset is the result height minus the resized height, so 800 - 500 puts this image
        // at y = 300.
        canvas.drawBitmap(bitmap1, 0f, (result.height - resizedBitmap.height).toFloat(), null)
        // This is drawn second, so where it overlaps the first image it sits on top.
        canvas.drawBitmap(reflectBitmap, 0f, 0f, null)

            e.onSuccess(result)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Only the first two bitmaps are used, and any further ones are ignored.
        if (iBitmap.size > 1) {
            subscription.add(
                createEffectObservable(iBitmap.first(), iBitmap[1])
                    .applySchedulers()
                    .subscribe(
                        SubscribeSuccessConsumer(onSuccess),
                        SubscribeErrorConsumer(onFail)
                    )
            )
        } else {
            onFail.invoke()
        }
    }

    private class DoOnErrorConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        fun onError(throwable: Throwable) {
            onFail.invoke()
        }
    }

    private class SubscribeSuccessConsumer(private val onSuccess: (oBitmap: Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            onNext(t)
        }

        fun onNext(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }

    private class SubscribeErrorConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        /**
         * The throwable is dropped, so the caller only learns that the effect failed.
         */
        fun onError(throwable: Throwable) {
            onFail.invoke()
        }
    }

    fun createEffectObservable(bitmap1: Bitmap, bitmap2: Bitmap): Single<Bitmap> {
        // Exceptions thrown in this lambda reach the error consumer as onError.
        return Single.create {
            buildUpsideDown(bitmap1, bitmap2, this, it)
        }
    }

    companion object {
        const val ID = 40011
        const val TYPE = 2
    }
}
