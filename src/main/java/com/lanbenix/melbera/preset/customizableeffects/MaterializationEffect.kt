/*
 * Builds a two-image composite in which the masked subject of the first image is laid over the
 * second image, keeping only the subject's part to the right of a vertical line. applyFilter runs
 * face detection and masking on the first image in parallel and joins them with zip. It then
 * flatMaps the pair into createMaterialized and delivers the result on the main thread through the
 * callbacks. The context and mask read by the chain come from prepare and setBitmapMark.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MaterializationEffect: BaseFilter(40019), BitmapProcessor {

    override fun getImageCount(): Int = 2

    override fun getName(): String = "Materialization"

    private var context: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun applyFilter(subscription: CompositeDisposable, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        if (iBitmap.size > 1) {
            // zip emits only once both face detection and masking succeed; an error in either
            // reaches the subscribe error handler, which calls onFail.
            val materialization = Single.zip(
                BitmapUtil.detectFaces(iBitmap.first()),
                BitmapUtil.applyMask(context, iBitmap.first(), bitmapMask)
            ) { face: Face, bitmapDetect: Bitmap -> Pair(face, bitmapDetect) }
                .flatMap { (face, bitmapDetect) ->
                    createMaterialized(
                        /* face = */ face,
                        /* bitmapDetect = */ bitmapDetect,
                        /* background = */ iBitmap[1]
                    )
                }

            subscription.add(
                materialization.ioToMain()
                    .subscribe(
                        { result -> onSuccess(result) },
                        { onFail() }
                    )
            )
        } else {
            onFail.invoke()
        }
    }

    private fun createMaterialized(face: Face, bitmapDetect: Bitmap, background: Bitmap) = Single.create { emitter: SingleEmitter<Bitmap> ->
        val centerX = face.boundingBox.centerX().toFloat()
        // border is 1.5 times the face width, and leftEdge sits that far left of the face centre.
        // So centerX minus leftEdge always equals border: a face 200 wide centred at 500 gives
        // border 300 and leftEdge 200.
        val border = face.boundingBox.width().toFloat() * 1.5f
        val leftEdge = centerX - border
        val secondCrop = BitmapUtil.toArgb(BitmapUtil.resizeToFill(background, bitmapDetect.width, bitmapDetect.height))
        val result = Bitmap.createBitmap(bitmapDetect.width, bitmapDetect.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // The corner radius passed on is a third of the face width, about 66.7 for a 200-wide
        // face.
        val cutOut = createFaceCutout(bitmapDetect, centerX, leftEdge, face.boundingBox.width().toFloat() / 3f)
        // The background is drawn first so the cut-out subject sits on top of it.
        canvas.drawBitmap(secondCrop, 0f, 0f, null)
        canvas.drawBitmap(cutOut, 0f, 0f, null)
        emitter.onSuccess(result)
    }

    // Draws the bitmap onto a padded canvas, clips it with a path starting at the face offset,
    // then removes the padding again.
    fun createFaceCutout(original: Bitmap, centerX: Float, leftEdge: Float, radius: Float): Bitmap {
        val bitmap = original
        // 200 px of padding in total, so 100 on each side of the drawn bitmap.
        val outerPadding = 200
        val halfPadding = outerPadding / 2

        val bitmapResult = Bitmap.createBitmap(bitmap.width + outerPadding, bitmap.height + outerPadding, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapResult)
        canvas.drawBitmap(bitmap, outerPadding / 2f, outerPadding / 2f, null)

        val paddingWidth = 0f
        val paddingHeight = 0f

        val clipPath = Path().apply {
            // In padded coordinates the rectangle starts at border plus 100 and runs to the right
            // edge over the full height. With border 300 that is x 400, which is x 300 in the
            // unpadded image.
            moveTo(centerX - leftEdge + paddingWidth + halfPadding, paddingHeight)
            lineTo(bitmapResult.width - paddingWidth, paddingHeight)
            lineTo(bitmapResult.width - paddingWidth, bitmapResult.height - paddingHeight)
            lineTo(centerX - leftEdge + paddingWidth + halfPadding, bitmapResult.height - paddingHeight)
            lineTo(centerX - leftEdge + paddingWidth + halfPadding, paddingHeight)
            close()
        }
        val clipped = BitmapUtil.clipWithPath(bitmapResult, radius, clipPath)

        return clipped.let {
            // Cropping 100 px from each side restores the original width and height.
            Bitmap.createBitmap(it, halfPadding, halfPadding, it.width - outerPadding, it.height - outerPadding)
        }
    }
}
