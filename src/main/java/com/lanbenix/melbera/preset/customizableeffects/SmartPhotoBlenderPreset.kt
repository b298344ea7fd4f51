/*
 * Blends two photos around a face found in the first one. applyFilter runs face detection on the
 * first bitmap alongside background preparation from that same bitmap and the optional mark, and
 * FacePairCombiner pairs the two results. The pair then flows through blendFaces into
 * composeBlend, which layers the second bitmap over the first and pastes back a rounded patch
 * around the face. The result or any error reaches the caller through the two subscribe consumers.
 * prepare and setBitmapMark should run before applyFilter, because both stored fields are read
 * when the chain is built.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

class SmartPhotoBlenderPreset : BaseFilter(40016), BitmapProcessor {

    /**
     * Stays null until prepare is called, and is passed as it stands to prepareBackground.
     */
    private var context: Context? = null
    private var bitmapMark: Bitmap? = null

    private fun detectFace(bitmap: Bitmap): Single<Face> {
        return Single.create { emitter ->
            loadFace(bitmap, emitter)
        }
    }

    fun blendFaces(

        facePair: Pair<Face, Bitmap>,
        backgroundTemp: Bitmap,
        faceTemp: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter ->
            composeBlend(backgroundTemp, faceTemp, facePair, emitter)
        }
    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }
    
    override fun getImageCount(): Int = 2

    override fun getName(): String = "Smart Photo Blender"

    override fun applyFilter(
        subscription: CompositeDisposable, iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Index 1 is read below, so fewer than two inputs fail at once instead of throwing,
        // matching getImageCount.
        if (iBitmap.size <= 1) {
            onFail()
            return
        }
        // zip emits only when detection and background preparation both succeed; an error from
        // either one skips flatMap and reaches SubscribeErrorConsumer.
        val composed = Single.zip(
            detectFace(iBitmap.first()),
            BitmapUtil.BitmapLoader.prepareBackground(context, iBitmap.first(), bitmapMark),
            FacePairCombiner
        )
            .flatMap { facePair ->
                blendFaces(facePair, iBitmap[1], iBitmap.first())
            }

        val disposable = composed
            .applySchedulers()
            .subscribe(
                SubscribeSuccessConsumer(onSuccess),
                SubscribeErrorConsumer(onFail)
            )

        // Registering the disposable lets the caller cancel work still in flight by clearing the
        // shared composite.
        subscription.add(disposable)
    }

    private companion object {
        private fun loadFace(bitmapOrigin: Bitmap, emitter: SingleEmitter<Face>) {
           // Detection failure is reported as a bare IllegalStateException, so onFail never sees
           // the underlying cause.
           BitmapUtil.BitmapLoader.detectFaceAsync(bitmapOrigin, {emitter.onSuccess(it)},{emitter.onError(IllegalStateException())})
        }

        private fun composeBlend(
            background: Bitmap,
            faceTemp: Bitmap,
            facePair: Pair<Face, Bitmap>,
            emitter: SingleEmitter<Bitmap>
        ) {
            val finalWidth = faceTemp.width
            val finalHeight = faceTemp.height
            // The second input is scaled to the first input's size, so every later layer shares
            // one coordinate space.
            val resizedBgFinal = BitmapUtil.BitmapLoader
                .scaleBitmap(background, finalWidth, finalHeight)

            val face = facePair.first
            val cX = face.boundingBox.centerX().toFloat()
            val cY = face.boundingBox.centerY().toFloat()
            // The face box's top-left corner, rebuilt from its center. For example, a box centered
            // at (400, 300) that is 200 by 240 gives left 300 and top 180.
            val left = cX - face.boundingBox.width() / 2f
            val top = cY - face.boundingBox.height() / 2f

            val expand = 150
            // The same expand value offsets the draw position at both overlay steps, so the patch
            // lines up with the face. With the example above, it lands at (150, 30), and a face
            // near an edge gives a negative offset that draws partly off-canvas.
            val faceBitmapTemp = BitmapUtil.BitmapLoader
                .cropFace(facePair.second, face, expand)

            // Rectangle inset by 100px from the edges of the cropped face
            val path = Path().apply {
                moveTo(100f, 100f)
                lineTo(faceBitmapTemp.width - 100f, 100f)
                lineTo(faceBitmapTemp.width - 100f, faceBitmapTemp.height - 100f)
                lineTo(100f, faceBitmapTemp.height - 100f)
                lineTo(100f, 100f)
            }
            val radius = 50f
            val faceTempClipPath = BitmapUtil.BitmapLoader.clipWithPath(faceBitmapTemp, radius, path)
            // The crop is not read again after clipping, so its pixel memory is released here.
            faceBitmapTemp.recycle()
            val blend = BitmapUtil.BitmapLoader.overlayBitmap(
                resizedBgFinal,
                faceTempClipPath,
                left - expand,
                top - expand,
                PorterDuff.Mode.OVERLAY
            )

            // The same region is cut from the blended image and clipped with the same path and
            // radius, so facePath matches the earlier patch.
            val faceT = BitmapUtil.BitmapLoader
                .cropFace(blend, face, expand)

            val facePath = BitmapUtil.BitmapLoader.clipWithPath(faceT, radius, path)

            val output = Bitmap.createBitmap(
                resizedBgFinal.width,
                resizedBgFinal.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // The prepared first image forms the base layer on the transparent output at about 70%
            // opacity (180 of 255).
            paint.alpha = 180
            canvas.drawBitmap(facePair.second, 0f, 0f, paint)

            // The scaled second image is then combined with that base through OVERLAY at full
            // opacity.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
            paint.alpha = 255
            canvas.drawBitmap(resizedBgFinal, 0f, 0f, paint)

            // SRC_OVER is restored so the clipped face patch covers the layers beneath it instead
            // of being blended.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            canvas.drawBitmap(facePath, left - expand, top - expand, paint)

            emitter.onSuccess(output)
        }
    }

    private class SubscribeSuccessConsumer(
        private val onSuccess: (Bitmap) -> Unit
    ) : Consumer<Bitmap> {
        override fun accept(result: Bitmap) {
            onSuccess(result)
        }
    }

    private class SubscribeErrorConsumer(
        private val onFail: () -> Unit
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            onFail()
        }
    }

    private class FlatMapErrorConsumer(
        private val onFail: () -> Unit
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            onFail()
        }
    }

    /**
     * Keeps the face first and the prepared bitmap second, the order composeBlend reads them in.
     */
    private object FacePairCombiner : BiFunction<Face, Bitmap, Pair<Face, Bitmap>> {
        override fun apply(face: Face, bitmapDetect: Bitmap): Pair<Face, Bitmap> {
            return face to bitmapDetect
        }
    }
}
