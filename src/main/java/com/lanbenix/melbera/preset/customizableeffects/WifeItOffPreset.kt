/*
 * Combines two photos into one square collage: the first image is cut out by a mask loaded from
 * resources, and the second image is laid behind it. applyFilter builds the Single from
 * createEffectObservable, runs it through applySchedulers and passes the result or failure to the
 * caller's callbacks, keeping the subscription in the caller's CompositeDisposable. prepare must
 * be called before the Single is subscribed, or the effect fails.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.scale
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.ui.crop.CropType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.CollagePreset2

class WifeItOffPreset() : BaseFilter(
    40025,
    40006
), CollagePreset2 {
    /**
     * Set by prepare and read when the Single is subscribed, not when it is created.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getImageCount(): Int = 2
    override fun getName(): String = "Wife It Off"
    override fun getCropRatio(): Float = CropType.SQUARE.value

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The first bitmap is masked and the second becomes the background; extra bitmaps are
        // ignored, and fewer than two fail at once without starting work.
        if (iBitmap.size > 1) {
            // Errors reach onFail through doOnError; the empty error handler only stops RxJava
            // from treating the error as unhandled.
            subscription.add(
                createEffectObservable(iBitmap.first(), iBitmap[1])
                    .applySchedulers()
                    .doOnError(
                        OnFailConsumer(
                            onFail
                        )
                    )
                    .subscribe(
                        OnSuccessConsumer(
                            onSuccess
                        ),
                        { }
                    )
            )
        } else {
            onFail.invoke()
        }
    }

    fun createEffectObservable(
        bitmapOrigin: Bitmap,
        bitmapBackground: Bitmap
    ): Single<Bitmap> = Single.create { e: SingleEmitter<Bitmap> ->
        val context = context
        if (context == null) {
            e.onError(IllegalStateException("Please set context first!!!"))
            return@create
        }
        // Only the first resource name is used as the mask; an empty list ends in an error.
        val resMasks = getResourceNames(context)
        if (resMasks.isNotEmpty()) {
            // Stretched to the first image's size without filtering; if loading returns null, the
            // mask step is skipped and the whole first image stays.
            val bitmapMask = loadBitmap(context, resMasks.first())?.scale(
                bitmapOrigin.width,
                bitmapOrigin.height,
                false
            )
            // Stretched with filtering and without keeping aspect ratio, so a 720x1280 background
            // behind a 1080x1080 photo becomes 1080x1080.
            val mBitmapBack = Bitmap.createScaledBitmap(
                bitmapBackground,
                bitmapOrigin.width,
                bitmapOrigin.height,
                true
            )

            val bitmapCanvas = Bitmap.createBitmap(
                bitmapOrigin.width,
                bitmapOrigin.height,
                Bitmap.Config.ARGB_8888
            )

            //put the background image to the mask bitmap
            val canvas = Canvas(bitmapCanvas)
            val paint = Paint()

            //draw main bitmap
            canvas.drawBitmap(bitmapOrigin, 0f, 0f, null)

            // DST_IN multiplies each pixel already drawn by the mask's alpha there, so transparent
            // mask areas become holes.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

            //keep only the part of the main bitmap covered by the mask
            bitmapMask?.let {
                canvas.drawBitmap(
                    it,
                    0f,
                    0f,
                    paint
                )
            }

            //then draw the background behind it
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)

            // DST_OVER paints only beneath existing pixels, so the background shows through the
            // holes and through soft mask edges.
            canvas.drawBitmap(
                mBitmapBack,
                0f,
                0f,
                paint
            )

            // release resource
            bitmapMask?.recycle()
            // send the final bitmap
            e.onSuccess(bitmapCanvas)
        } else {
            e.onError(IllegalStateException("Resource null"))
        }
    }

    class OnSuccessConsumer(val onSuccess: (Bitmap) -> Unit) :
        Consumer<Bitmap> {
        @Throws(Throwable::class)
        override fun accept(value: Bitmap) {
            onSuccess.invoke(value)
        }
    }

    /**
     * Drops the Throwable, so the caller learns only that the effect failed.
     */
    class OnFailConsumer(val onFail: () -> Unit) : Consumer<Throwable> {
        @Throws(Throwable::class)
        override fun accept(value: Throwable) {
            onFail.invoke()
        }
    }
}
