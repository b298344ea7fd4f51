/*
 * Builds a square two-image effect: the subject found in the first image is clipped to a
 * brush-stroke frame, drawn over a processed copy of the second image, and covered by a white
 * frame. Call prepare before applyFilter, since without a context applyFilter only reports
 * failure. setBitmapMark may supply a mask for detection. applyFilter combines detection with two
 * frame loads, then composites them, and the result or a failure goes back through the two
 * callbacks.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import com.lanbenix.melbera.extension.applyIoMain
import com.lanbenix.melbera.ui.crop.CropType
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.wysaid.nativePort.CGENativeLibrary

class BrushStrokeEffect : BaseFilter(
    40024,
    40002
),
    BitmapProcessor {

    private var context: Context? = null

    /**
     * Passed unchanged as the third argument to detectBitmap, so it stays null until setBitmapMark
     * is called.
     */
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMask = bitmap
    }

    /**
     * The first image supplies the subject and the size the frames are scaled to, and the second
     * becomes the background.
     */
    override fun getImageCount(): Int = 2

    override fun getName(): String = "In a Brush Stroke"

    override fun getCropRatio(): Float = CropType.SQUARE.value

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // Each failed guard calls onFail straight away and subscribes to nothing.
        if (iBitmap.size > 1) {
            val context = context
            if (context != null) {
                val frames = frameNames(context)
                // Only the first two names are used: index 0 is the clipping frame and index 1 the
                // white overlay.
                if (frames.size > 1) {
                    // The zip emits only once all three sources succeed, and an error in any one
                    // of them fails the whole chain.
                    val resultObservable =
                        Single.zip(
                            BitmapUtil.detectBitmap(context, iBitmap.first(), bitmapMask),
                            loadFrameObservable(context, iBitmap.first(), frames[0]),
                            loadFrameObservable(context, iBitmap.first(), frames[1]),
                        ) { bitmapDetect: Bitmap, bitmapFrame: Bitmap, frameWhite: Bitmap ->
                            arrayListOf(bitmapDetect, bitmapFrame, frameWhite)
                        }.flatMap {
                            // Here it[0] is the detected subject, it[1] the clipping frame, it[2]
                            // the white frame, and iBitmap[1] the background.
                            createComposite(it.first(), it[1], iBitmap[1], it[2])
                        }

                    // Adding the subscription to the caller's CompositeDisposable lets the caller
                    // cancel it. The empty error consumer swallows the error after doOnError has
                    // called onFail.
                    subscription.add(
                        resultObservable
                            .applyIoMain()
                            .doOnError { onFail() }
                            .subscribe({ result -> onSuccess(result) }, { }),
                    )
                } else {
                    onFail()
                }
            } else {
                onFail()
            }
        } else {
            onFail()
        }
    }

    private fun createComposite(
        bitmapDetect: Bitmap,
        bitmapFrame: Bitmap,
        bitmapBackground: Bitmap,
        frameWhite: Bitmap,
    ): Single<Bitmap> =
        Single.create { emitter: SingleEmitter<Bitmap> ->
            composeLayers(bitmapBackground, bitmapDetect, bitmapFrame, frameWhite, emitter)
        }

    // Draws the detected subject clipped to the frame over the faded background, then the white frame on top.
    private fun composeLayers(
        bitmapBackground: Bitmap,
        bitmapDetect: Bitmap,
        bitmapFrame: Bitmap,
        frameWhite: Bitmap,
        emitter: SingleEmitter<Bitmap>,
    ) {
        // The background is scaled to the detected bitmap's size, so every layer can be drawn at
        // 0,0.
        val background =
            CGENativeLibrary.filterImage_MultipleEffects(
                Bitmap.createScaledBitmap(bitmapBackground, bitmapDetect.width, bitmapDetect.height, true),
                "@pixblend mix 0 0 0 255 50",
                1.0f,
            )
        val foreground =
            BitmapUtil.mergeBitmaps(
                bitmapDetect,
                bitmapFrame,
                0f,
                0f,
                PorterDuff.Mode.DST_ATOP,
            )
        val canvas = Canvas(background)
        canvas.drawBitmap(foreground, 0f, 0f, null)
        canvas.drawBitmap(frameWhite, 0f, 0f, null)

        // These intermediates are recycled once drawn. The inputs and bitmapDetect are left to
        // their owners, and background is handed on as the result.
        foreground.recycle()
        bitmapFrame.recycle()
        frameWhite.recycle()
        emitter.onSuccess(background)
    }

    private fun loadFrameObservable(
        context: Context,
        bmInput: Bitmap,
        frame: String,
    ): Single<Bitmap> = Single
        .create { loadResourceBitmap(this, context, frame, bmInput, it) }

    /**
     * Receives the filter instance explicitly only to call its loadBitmap.
     */
    private fun loadResourceBitmap(
        filter: BrushStrokeEffect,
        context: Context,
        frame: String,
        bmInput: Bitmap,
        emitter: SingleEmitter<Bitmap>,
    ) {
        // The frame is scaled to the first input's size without filtering, so it lines up with
        // that image.
        val resource =
            filter
                .loadBitmap(context, frame)
                ?.let { bmStickerMask ->
                    Bitmap.createScaledBitmap(
                        bmStickerMask,
                        bmInput.width,
                        bmInput.height,
                        false,
                    )
                }
        if (resource != null) {
            emitter.onSuccess(resource)
        } else {
            // A missing frame fails the zip, which in turn triggers onFail.
            emitter.onError(IllegalStateException("Resource null"))
        }
    }
}
