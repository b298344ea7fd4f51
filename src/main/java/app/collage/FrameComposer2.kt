/*
 * Builds one square collage bitmap from six input photos inside an Rx Single. applyFilter
 * subscribes to createComposeObservable, whose emitter runs emitCompose. emitCompose draws the
 * background resource, places the first three photos directly, then masks each of the last three
 * inside its own overlay via drawOverlay. prepare must be called first, because the stored context
 * is needed for every resource load.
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
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.CollagePreset2

class FrameComposer2(
    private val widthBackground: Int = 2500,
    private val heightBackground: Int = 2500,
) : BaseFilter(17024, 17024), CollagePreset2 {

    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getImageCount(): Int {
        return 6
    }

    override fun getIdString(): String {
        return getFilterId().toString()
    }

    /**
     * Entry i places photo i. drawFramePosition multiplies each fraction by the canvas size.
     */
    private val listPosition =
        arrayListOf(
            ColorStop(0.1804f, 0.1804f, 0.2948f, 0.3988f),
            ColorStop(0.2016f, 0.2016f, 0.6468f, 0.2352f),
            ColorStop(0.2016f, 0.2016f, 0.6344f, 0.5512f),
            ColorStop(
                0.1956f,
                0.1956f,
                0.434f,
                0.2948f,
                src = PorterDuff.Mode.SRC_IN
            ),
            ColorStop(
                0.1872f,
                0.1872f,
                0.4512f,
                0.4776f,
                src = PorterDuff.Mode.SRC_IN
            ),
            ColorStop(
                0.2028f,
                0.2028f,
                0.5928f,
                0.3792f,
                src = PorterDuff.Mode.SRC_IN
            )
        )

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Keeping the subscription in the composite lets the caller dispose a running composition.
        // Every emitted error reaches onFail without its cause.
        subscription.add(
            applySchedulers(createComposeObservable(iBitmap, listPosition))
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }

    private fun SingleEmitter<Bitmap>.emitCompose(
        iBitmaps: List<Bitmap>,
        frames: List<ColorStop>
    ) {
        val ctx = context ?: run {
            onError(IllegalStateException("Please set context first!!!"))
            return
        }
        val listFrameNames = getFrameNames(ctx)
        // Indices 0 to 3 are read below, so at least four names are required. With fewer names the
        // Single fails before anything is drawn.
        if (listFrameNames.size <= 3) {
            onError(IllegalStateException("Load Resource Fail!!!"))
            return
        }
        val bgBitmap = loadBitmap(ctx, listFrameNames[0])
        if (bgBitmap == null) {
            onError(IllegalStateException("Load Resource Fail!!!"))
            return
        }
        val result =
            Bitmap.createBitmap(widthBackground, heightBackground, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(bgBitmap, 0f, 0f, null)
        // iBitmaps and frames must each hold at least six items, matching getImageCount.
        for (i in 0 until 3) {
            val iBitmap = iBitmaps[i]
            val framePosition = frames[i]
            drawFramePosition(iBitmap, framePosition, canvas)
        }
        // The last three photos are each drawn into their own overlay frame
        drawOverlay(iBitmaps[3], frames[3], listFrameNames[3], ctx, canvas)
        // Overlay names are used in reverse, so photos 3, 4 and 5 pair with names 3, 2 and 1.
        drawOverlay(iBitmaps[4], frames[4], listFrameNames[2], ctx, canvas)
        drawOverlay(iBitmaps[5], frames[5], listFrameNames[1], ctx, canvas)
        // Redrawing the background on top lets its opaque areas cover the photo edges, so the
        // photos show only through its transparent areas.
        canvas.drawBitmap(bgBitmap, 0f, 0f, null)

        bgBitmap.recycle()
        BitmapUtil.recycleBitmaps(iBitmaps as ArrayList<Bitmap>)
        onSuccess(result)
    }

    private fun drawFramePosition(
        iBitmap: Bitmap,
        framePosition: ColorStop,
        canvas: Canvas
    ) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // A ratio of 0.2016 on a 2500 canvas gives 504 pixels. x and y are scaled the same way.
        val w = (framePosition.widthRatio * widthBackground).toInt()
        val h = (framePosition.heightRatio * heightBackground).toInt()
        val resizeBitmap = BitmapUtil.resizeBitmap(iBitmap, w, h)
        // The caller's bitmap is recycled here, so each input photo can be drawn only once.
        iBitmap.recycle()

        val rotateBitmap = BitmapUtil.rotateBitmap(resizeBitmap, framePosition.rotation)
        // With SRC_IN the photo appears only where the destination already has opaque pixels.
        paint.xfermode = PorterDuffXfermode(framePosition.mode)
        canvas.drawBitmap(
            rotateBitmap,
            framePosition.x * widthBackground,
            framePosition.y * heightBackground,
            paint
        )
        rotateBitmap.recycle()
    }

    private fun createComposeObservable(
        iBitmaps: List<Bitmap>,
        frames: List<ColorStop>
    ): Single<Bitmap> {
        return Single.create { emitter ->
            emitter.emitCompose(iBitmaps, frames)
        }
    }

    private fun drawOverlay(
        iBitmap: Bitmap,
        framePosition: ColorStop,
        resourceName: String,
        ctx: Context,
        canvas: Canvas
    ) {
        // If the overlay cannot be loaded, this photo is skipped and the collage still succeeds.
        val overlayBitmap = loadScaledBitmap(ctx, resourceName) ?: return
        // A separate layer keeps SRC_IN masking limited to this overlay rather than the whole
        // collage drawn so far.
        val frameWithoutBallCenter = Bitmap.createBitmap(widthBackground, heightBackground, Bitmap.Config.ARGB_8888)
        val canvasCenter = Canvas(frameWithoutBallCenter)
        canvasCenter.drawBitmap(overlayBitmap, 0f, 0f, null)
        drawFramePosition(iBitmap, framePosition, canvasCenter)
        canvas.drawBitmap(frameWithoutBallCenter, 0f, 0f, null)
        frameWithoutBallCenter.recycle()
        overlayBitmap.recycle()
    }

    private fun loadScaledBitmap(ctx: Context, resourceName: String): Bitmap? {
        val bitmap = loadBitmap(ctx, resourceName)
        // The resource is stretched to exactly the canvas size, ignoring aspect ratio and without
        // filtering, so it aligns with the layer at 0,0.
        return if (bitmap != null) Bitmap.createScaledBitmap(
            bitmap,
            widthBackground,
            heightBackground,
            false
        ) else null
    }
}
