/*
 * Builds a collage by scaling one bundled background resource to a fixed size and drawing the
 * supplied photos onto it, one per ColorStop slot. prepare must be called first, because it stores
 * the Context that emitCollage needs to load the background. applyFilter wraps the work in a
 * Single and passes the finished bitmap to onSuccess, or calls onFail on any error. Each slot's
 * size, offset, rotation and blend mode come from its ColorStop, all measured against the
 * background width.
 */
package app.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import app.filter.BaseFilter
import app.filter.CollagePreset2
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class FilterPreset(
    idCollage: Int,
    private val widthBackground: Int,
    private val heightBackground: Int,
    private val listPosition: ArrayList<ColorStop>,
    resource: Int
) : BaseFilter(idCollage, resource), CollagePreset2{
    /**
     * Set only by prepare, and emitCollage fails with an IllegalStateException while it is still
     * null.
     */
    private var context: Context? = null

    private fun collage(
        iBitmaps: List<Bitmap>,
        framePositions: List<ColorStop>
    ): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            emitCollage(framePositions, iBitmaps , emitter)
        }
    }

    private fun emitCollage(
        framePositions: List<ColorStop>,
        iBitmaps: List<Bitmap>,
        emitter: SingleEmitter<Bitmap>
    ) {

        val currentContext = context
        if (currentContext == null) {
            emitter.onError(IllegalStateException("Please set context first!!!"))
            return
        }else{
            // Only the first resource path is used as the background, and an empty list ends in an
            // error.
            val listBgRes = loadResourcePaths(currentContext)
            if (listBgRes.isNotEmpty()){

                val bckGroundRes = loadBitmap(currentContext, listBgRes.first())


                val backGround = bckGroundRes?.let {
                    // Stretched to exactly widthBackground by heightBackground without filtering,
                    // so the aspect ratio is not kept.
                    Bitmap.createScaledBitmap(it, widthBackground, heightBackground, false)
                }

                if (backGround != null) {

                    val mCanvasBitmap =
                        Bitmap.createBitmap(
                            widthBackground,
                            heightBackground,
                            Bitmap.Config.ARGB_8888
                        )
                    val resultCanvas = Canvas(mCanvasBitmap)
                    // The background is drawn first at the origin so that every frame lands on top
                    // of it.
                    resultCanvas.drawBitmap(backGround, 0f, 0f, null)
                    var index = 0

                    // The input bitmaps are reused in turn when there are more frames than bitmaps
                    for (layer in framePositions.indices) {
                        // The photos are reused in turn when there are more slots than photos;
                        // with 3 photos and 5 slots, slots 0 to 4 use photos 0, 1, 2, 0, 1.
                        if (layer % iBitmaps.size == 0) {
                            index = 0
                        }
                        val bitmap = iBitmaps[index++]
                        drawFrame(
                            bitmap,
                            framePositions[layer],
                            backGround,
                            resultCanvas
                        )
                    }
                    // The inputs and the scaled background are recycled here, so callers must not
                    // reuse bitmaps passed to applyFilter, while the result bitmap passes to the
                    // success callback.
                    iBitmaps.forEach(Bitmap::recycle)
                    backGround.recycle()
                    BitmapUtil.releaseBitmaps(iBitmaps as ArrayList<Bitmap>)
                    emitter.onSuccess(mCanvasBitmap)
                }else{
                    emitter.onError(IllegalStateException("Load Resource Fail!!!"))
                }

            }else{
                emitter.onError(IllegalStateException("Load Resource Fail!!!"))
            }

        }

    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getIdString(): String {
        return id.toString()
    }

    /** One photo per slot, as the collages built on this class ask. */
    override fun getImageCount(): Int = listPosition.size

    /**
     * The failure callback receives no cause, so the reason for an error is lost at this point.
     */
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        subscription.add(
            collage(iBitmap , listPosition).applySchedulers()
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }

    fun drawFrame(
        bitmap: Bitmap,
        layer: ColorStop,
        backgroundBitmap: Bitmap,
        canvas: Canvas
    ) {
        val qualityPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Both target sizes are multiples of the background width, so widthRatio 0.5 and
        // heightRatio 0.3 on a 1000-pixel-wide background give a 500 by 300 frame.
        val resultRotatedBitmap = BitmapUtil.resizeBitmap(
            bitmap, (layer.widthRatio * backgroundBitmap.width).toInt(), (layer.heightRatio * backgroundBitmap.width).toInt()
        ).run {
            BitmapUtil.rotateBitmap(this, layer.rotation)
        }
        // The slot's PorterDuff mode sets how the frame blends with pixels already on the canvas.
        qualityPaint.xfermode = PorterDuffXfermode(layer.mode)
        canvas.drawBitmap(
            resultRotatedBitmap,
            layer.left * backgroundBitmap.width,
            layer.top * backgroundBitmap.width,
            qualityPaint
        )
        // The resized and rotated copy is only needed for this draw, so it is freed straight away.
        resultRotatedBitmap.recycle()
    }
}
