/*
 * Builds the "Caught In Neon" composite: it finds a face in the first input bitmap, marks that
 * bitmap, then stacks horn, hair and beard images around the face over the processed copy and the
 * original. prepare must run before applyFilter, and setBitmapMark optionally supplies the mark.
 * applyFilter refreshes listResourceName, and composeNeon reads it by index. Placement comes from
 * the face bounding box, and the eye line sets the rotation of the hair and beard when both eyes
 * are found.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.util.BlendHelper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil.BitmapLoader
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class CaughtInNeonPreset : BaseFilter(80028, 80001), BitmapProcessor {
    /**
     * Stays null until prepare runs; applyFilter throws without it.
     */
    private var context: Context? = null
    /**
     * Passed to applyMark as is, so it may be null.
     */
    private var bitmapMark: Bitmap? = null
    /**
     * Needs at least four entries, read as left horn, right horn, hair and beard at indices 0 to
     * 3.
     */
    private var listResourceName: List<String> = listOf()
    /**
     * Adapts the callback-style findFaces into a Single that succeeds with the Face passed to its
     * success callback.
     */
    private fun doFaceDetection(bitmap: Bitmap): Single<Face> =
        Single.create { emitter ->
            BitmapLoader.findFaces(
                bitmap,
                { face ->
                    emitter.onSuccess(face)
                }, {
                    emitter.onError(IllegalStateException())
                }
            )
        }

    /**
     * Moves the centre by the angle's sine and cosine, then shifts x by half the width and y up by
     * a fifth of the height. For example, centre (100,200), height 80 and width 60 give (70,104)
     * at 0 degrees and about (150,184) at 90 degrees.
     */
    fun offsetPointByAngle(
        pointCenter: PointF,
        angle: Double,
        height: Float,
        width: Float
    ): PointF {
        val radians = Math.toRadians(angle).toFloat()
        val offsetX = pointCenter.x + height * sin(radians) - width + width / 2
        val offsetY = pointCenter.y - height * cos(radians) - height / 5
        return PointF(offsetX, offsetY)
    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMark = bitmap
    }

    override fun getName(): String {
        return "Caught In Neon"
    }

    /**
     * Only the first bitmap of iBitmap is used, and the list must not be empty.
     */
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val ctx = context ?: throw IllegalStateException("Please set Context first!!!")
        listResourceName = getResourceNames(ctx)
        // The check guards the four indexed reads in composeNeon.
        val isValid = listResourceName.size > 3
        if (isValid) {
            // The disposable is added to the caller's CompositeDisposable, so clearing it cancels
            // the work.
            subscription.add(
                Single.zip(
                    doFaceDetection(iBitmap.first()),
                    BitmapLoader.applyMark(ctx, iBitmap.first(), bitmapMark)
                ) { faces, originBitmapWithMask ->
                    Pair(faces, originBitmapWithMask)
                }.flatMap { pair ->
                    composeNeon(
                        ctx,
                        iBitmap.first(),
                        pair.second,
                        pair.first
                    )
                }.applySchedulers()
                    .subscribe({
                        onSuccess(it)
                    }) {
                        // Any error from detection, marking or composing ends here without its
                        // cause.
                        onFail()
                    })
        } else {
            onFail()
        }
    }

    /**
     * bitmapDetect is consumed and recycled here, while bitmapOrigin is only drawn and stays with
     * the caller.
     */
    private fun composeNeon(
        context: Context,
        bitmapOrigin: Bitmap,
        bitmapDetect: Bitmap,
        face: Face,
        blurLevel: Int = 1,
    ): Single<Bitmap> {
        return Single.create { e ->
            val blur = BlendHelper.blendBitmap(bitmapDetect, bitmapDetect, blurLevel)
            val originx = face.boundingBox.centerX().toFloat()
            val originy = face.boundingBox.centerY().toFloat()
            val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)
            val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)
            val faceHeight = face.boundingBox.height()
            val faceWidth = face.boundingBox.width()

            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.RED
            }

            // Default anchor for hair and beard, used when the eyes are not detected
            var offsetHairX =
                originx - face.boundingBox.width() + face.boundingBox.width() / 2
            var offsetHairY =
                originy - face.boundingBox.height() - face.boundingBox.height() / 5
            // Both horns share this point. For example, a box centred at (300,400) and sized 100
            // by 120 gives (50,160).
            val leftEarX = originx - face.boundingBox.width() * 2.5f
            val leftEarY = originy - face.boundingBox.height() * 2f

            // A missing resource file yields null, and that layer is skipped when drawing.
            val leftHorn = getResourceFile(context, listResourceName[0])?.let {
                BitmapLoader.loadFileBitmap(
                    it,
                    face.boundingBox.width().toFloat() * 4,
                    25f
                )
            }
            val rightHorn = getResourceFile(context, listResourceName[1])?.let {
                BitmapLoader.loadFileBitmap(
                    it,
                    face.boundingBox.width().toFloat() * 4,
                    25f
                )
            }
            // The height is 2 * blurLevel pixels short of the original, so a 1080x1920 input gives
            // 1080x1918 with the default level.
            val resultBitmap = Bitmap.createBitmap(
                bitmapOrigin.width, bitmapOrigin.height - blurLevel * 2, Bitmap.Config.ARGB_8888
            )
            val angle = if (leftEye != null && rightEye != null) {
                val dx = rightEye.position.x - leftEye.position.x
                val dy = rightEye.position.y - leftEye.position.y
                // atan2 gives -180 to 180 degrees. For example, an eye line tilted down to the
                // right by 10 degrees gives 10, and one tilted up gives -10.
                val resultangle = atan2(dy.toDouble(), dx.toDouble()) * 180 / PI
                // The anchor is rotated with the eye line, normalised to 0..360 degrees
                val newPoint = offsetPointByAngle(
                    PointF(originx, originy),
                    if (resultangle < 0) {
                        // Only the offset uses the normalised value; the raw resultangle is
                        // returned for rotating hair and beard.
                        resultangle + 360
                    } else {
                        resultangle
                    },
                    faceHeight.toFloat(),
                    faceWidth.toFloat()
                )
                offsetHairX = newPoint.x
                offsetHairY = newPoint.y
                resultangle
            } else {
                // With either eye missing, the hair and beard get no rotation and keep the default
                // anchor.
                0.0
            }
            val hair = getResourceFile(context, listResourceName[2])?.let {
                BitmapLoader.loadFileBitmap(
                    it,
                    face.boundingBox.width().toFloat(), angle.toFloat()
                )
            }

            val beard = getResourceFile(context, listResourceName[3])?.let {
                BitmapLoader.loadFileBitmap(
                    it,
                    face.boundingBox.width().toFloat(), angle.toFloat()
                )
            }
            val canvas = Canvas(resultBitmap)
            val paint1 = Paint(Paint.ANTI_ALIAS_FLAG)
            // DST_OVER puts every later layer underneath the ones already drawn
            paint1.apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            }
            // The resulting stack from top to bottom is beard, right horn, blur, left horn, hair,
            // then the original. The original shows only where every layer above it is
            // transparent.
            beard?.let { canvas.drawBitmap(it, offsetHairX, offsetHairY, paint1) }

            rightHorn?.let { canvas.drawBitmap(it, leftEarX, leftEarY, paint1) }
            canvas.drawBitmap(blur, 0f, 0f, paint1)
            leftHorn?.let { canvas.drawBitmap(it, leftEarX, leftEarY, paint1) }
            hair?.let { canvas.drawBitmap(it, offsetHairX, offsetHairY, paint1) }
            canvas.drawBitmap(bitmapOrigin, 0f, 0f, paint1)
            // The intermediate bitmaps are recycled once drawn, so none of them may be used after
            // this point.
            beard?.recycle()
            rightHorn?.recycle()
            bitmapDetect.recycle()
            hair?.recycle()
            leftHorn?.recycle()
            blur.recycle()
            // Only resultBitmap leaves this method.
            e.onSuccess(resultBitmap)
        }
    }
}
