/*
 * Builds a square collage from four input images and two named resources. A context must be given
 * through prepare before applyFilter runs composeAsync. composeAsync draws the main frame resource
 * and places the first two images over it with drawFrame. drawOverlay then composites the last two
 * images onto a second resource on a separate layer, and the main frame is drawn again on top.
 * Each image is placed by scaling its ColorStop's fractions by the background size.
 */
package app.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.CollagePreset2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FrameComposer(
    private val widthBackground: Int = 2500,
    private val heightBackground: Int = 2500
) : BaseFilter(17025, 17025), CollagePreset2 {

    /**
     * One stop per input image, in input order: the first two go on the main canvas and the last
     * two on the overlay layer, four in all to match getImageCount.
     */
    val listPosition = arrayListOf(
        ColorStop(0.4052f, 0.4052f, 0.456f, -0.0352f),
        ColorStop(0.424f, 0.424f, 0.3044f, 0.5676f),
        ColorStop(0.2556f, 0.2556f, 0.2236f, 0.2332f, src = PorterDuff.Mode.SRC_IN),
        ColorStop(0.3292f, 0.3292f, 0.6596f, 0.3536f, src = PorterDuff.Mode.SRC_IN)
    )

    private var context: Context? = null

    private fun composeAsync(iBitmaps: List<Bitmap>, framePositions: List<ColorStop>): Single<Bitmap> =
        Single.create<Bitmap> { emitter ->
            val context = context
            if (context != null) {
                val list = getResourceNames(context)
                // At least two names are needed because index 0 is the main frame and index 1 the
                // overlay background.
                if (list.size > 1) {
                    val bitmap = loadBitmap(context, list[mainFrameIndex])
                    if (bitmap != null) {
                        val bitmapResult = Bitmap.createBitmap(widthBackground, heightBackground, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmapResult)
                        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)

                        //Draw full screen image
                        repeat(overlayFrameIndex + 1) { index ->
                            val position = framePositions[index]
                            // With overlayFrameIndex at 1 this runs for indices 0 and 1, so inputs
                            // need at least four entries for the later slice of 2..3.
                            drawFrame(iBitmaps[index], position, canvas)
                        }
                        //Draw overlay image
                        drawOverlay(
                            iBitmaps.slice(overlayFrameIndex + 1..overlayFrameIndex + 2),
                            framePositions.slice(overlayFrameIndex + 1..overlayFrameIndex + 2),
                            list[overlayFrameIndex],
                            context,
                            canvas
                        )
                        // The frame is drawn again on top of the placed images
                        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
                        bitmap.recycle()
                        // Input bitmaps are handed to BitmapUtil.recycleBitmaps once drawn, so
                        // callers must not reuse them afterwards.
                        BitmapUtil.recycleBitmaps(iBitmaps as ArrayList<Bitmap>)
                        emitter.onSuccess(bitmapResult)
                    } else emitter.onError(IllegalStateException("Load Resource Fail!!!"))
                } else emitter.onError(IllegalStateException("Load Resource Fail!!!"))
            } else emitter.onError(IllegalStateException("Please set context first!!!"))
        }

    private fun drawFrame(bitmap: Bitmap, pos: ColorStop, canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Fractions become pixels by multiplying with the background size, e.g. 0.4 of 2500 gives
        // a 1000-pixel side.
        val result = BitmapUtil.resizeBitmap(bitmap, (pos.width * widthBackground).toInt(), (pos.height * heightBackground).toInt())
        val scaleBitmap = BitmapUtil.rotateBitmap(result, pos.rotation)
        // With SRC_IN the image shows only where the destination already has alpha.
        paint.xfermode = PorterDuffXfermode(pos.mode)
        canvas.drawBitmap(scaleBitmap, pos.x * widthBackground, pos.y * heightBackground, paint)
        scaleBitmap.recycle()
    }

    private fun loadBackground(context: Context, frameName: String): Bitmap? {
        return loadBitmap(context, frameName)?.let {
            // Scaled to the full canvas so drawing it at the origin covers the whole layer.
            Bitmap.createScaledBitmap(it, widthBackground, heightBackground, false)
        }
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Adding it to the subscription lets disposal stop the work; the error itself is dropped
        // and only onFail is called.
        subscription.add(composeAsync(iBitmap, listPosition).applySchedulers()
                .subscribe({ result -> onSuccess(result) }, { onFail() }))
    }

    // Draws the overlay images on their own background layer, then puts that layer onto the canvas
    fun drawOverlay(
        overlayBitmaps: List<Bitmap>,
        pos: List<ColorStop>,
        resource: String,
        context: Context,
        canvas: Canvas
    ) {
        // If the background fails to load, the overlay images are skipped and composition still
        // succeeds.
        loadBackground(context, resource)?.let { bitmap ->
            val bitmapResult = Bitmap.createBitmap(widthBackground, heightBackground, Bitmap.Config.ARGB_8888)
            val canvasOverlay = Canvas(bitmapResult)

            // The background goes in first so stops using SRC_IN are clipped to its pixels rather
            // than to the main canvas.
            canvasOverlay.drawBitmap(bitmap, 0f, 0f, null)

            repeat(overlayBitmaps.size) {
                drawFrame(overlayBitmaps[it], pos[it], canvasOverlay)
            }
            canvas.drawBitmap(bitmapResult, 0f, 0f, null)
            bitmapResult.recycle()
            bitmap.recycle()
        }
    }

    override fun getName(): String = getId().toString()

    override fun getImageCount(): Int = 4

    override fun prepare(context: Context) {
        // Must run before applyFilter, or composeAsync fails with an error.
        this.context = context
    }

    companion object {
        private const val mainFrameIndex = 0
        /**
         * Also sets how many images go straight onto the main canvas (this value plus one).
         */
        private const val overlayFrameIndex = 1
    }
}
