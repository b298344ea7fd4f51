/*
 * Builds one collage bitmap from a list of photos and two frame images. The first frame is scaled
 * to the background size, and the photos in one index range are scaled, rotated and blended into
 * their slots on it. A second frame is then filled the same way with the photos in another range
 * and drawn over the result. applyFilter runs this through an RxJava Single and hands the bitmap
 * or the failure to the caller's callbacks, and prepare must be called first or the Single fails.
 */
package app.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.CollagePreset2

/**
 * Collage preset that draws the photos in [normalBitmapRange] onto the main frame and then
 * composites a second frame, filled with the photos in [overlayBitmapRange], on top of it.
 */
open class MultipleCollageOverlayCommonPreset(
    idCollage: Int,
    private val widthBackground: Int,
    private val heightBackground: Int,
    private val normalBitmapRange: IntRange,
    private val overlayBitmapRange: IntRange,
    private val listPosition: ArrayList<ColorStop>,
    resource: Int
) : BaseFilter(idCollage, resource), CollagePreset2 {

    /**
     * Set only by prepare; while it is null, every collage Single ends in an error.
     */
    private var context: Context? = null

    /**
     * Indices into the list from getFrameNames, which is why fewer than two names is treated as a
     * load failure.
     */
    companion object {
        const val mainFrameIndex = 0
        const val overlayFrameIndex = 1
    }

    class SuccessConsumer(private val onSuccess: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(t: Bitmap) = onSuccess(t)
    }

    /**
     * The Throwable is dropped, so the caller learns only that building the collage failed, not
     * why.
     */
    class FailureConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) = onFail()
    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getIdString(): String = this.id.toString()

    /** One photo per slot: the normal and the overlay ranges index both the photos and the slots. */
    override fun getImageCount(): Int = listPosition.size

    /**
     * Slot size and top-left corner are fractions of the background, e.g. widthBackground 1000
     * with widthRatio 0.4 gives a 400 px wide photo, and xRatio 0.1 places it at x = 100.
     */
    private fun drawFrame(bitmap: Bitmap, pos: ColorStop, canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val resizeBitmap = BitmapUtil.scaleBitmap(
            bitmap,
            (widthBackground * pos.widthRatio()).toInt(),
            (heightBackground * pos.heightRatio()).toInt()
        )

        val normalResizeRotateBitmap = BitmapUtil.rotateBitmap(resizeBitmap, pos.rotation())

        // The slot's blend mode decides how photo pixels combine with the frame pixels already on
        // this canvas.
        paint.xfermode = PorterDuffXfermode(pos.blendMode())
        canvas.drawBitmap(
            normalResizeRotateBitmap,
            pos.xRatio() * widthBackground,
            pos.yRatio() * heightBackground,
            paint
        )

        // Only the rotated copy is recycled here; the source photo is recycled later by the caller
        // of drawFrame.
        normalResizeRotateBitmap.recycle()
    }

    override fun loadBackgroundBitmap(context: Context, frameName: String): Bitmap? {
        val bgBitmap = loadBitmap(context, frameName) ?: return null
        // Scaled to exactly the background size so the frame lines up with slot coordinates
        // computed from the same dimensions.
        return Bitmap.createScaledBitmap(bgBitmap, widthBackground, heightBackground, false)
    }

    private fun createCollageObservable(
        iBitmaps: List<Bitmap>,
        framePositions: List<ColorStop>
    ): Single<Bitmap> {
        // The body runs again on each subscription, reloading the frames every time.
        return Single.create { emitter ->
            val context = context
            if (context == null) {
                emitter.onError(IllegalStateException("Please set context first!!!"))
                return@create
            }

            val frameNames = getFrameNames(context)
            if (frameNames.size <= 1) {
                emitter.onError(IllegalStateException("Load Resource Fail!!!"))
                return@create
            }

            // Render The Background
            val background = loadBackgroundBitmap(context, frameNames[mainFrameIndex])
            if (background == null) {
                emitter.onError(IllegalStateException("Load Resource Fail!!!"))
                return@create
            }

            val collageBitmap = Bitmap.createBitmap(
                widthBackground,
                heightBackground,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(collageBitmap)
            canvas.drawBitmap(background, 0f, 0f, null)

            // Photos drawn into the base frame's photo windows.
            val normalBitmaps = iBitmaps.slice(normalBitmapRange)
            val normalPositions = framePositions.slice(normalBitmapRange)
            normalBitmaps.forEachIndexed { index, bitmap ->
                drawFrame(bitmap, normalPositions[index], canvas)
            }

            // Photos drawn into the overlay (second) frame present above the base.
            val overlayBitmaps = iBitmaps.slice(overlayBitmapRange)
            val overlayPositions = framePositions.slice(overlayBitmapRange)
            // If the overlay frame fails to load, drawOverlays returns without drawing and the
            // collage still succeeds with only the base layer.
            drawOverlays(overlayBitmaps, overlayPositions, frameNames, context, canvas)

            // Input photos are recycled once both passes are done, so the caller cannot draw them
            // again afterwards.
            iBitmaps.forEach {
                it.recycle()
            }
            background.recycle()
            BitmapUtil.recycleBitmaps(iBitmaps as ArrayList<Bitmap>)
            emitter.onSuccess(collageBitmap)
        }
    }

    /**
     * Renders the overlay frame: each bitmap is fitted into its FramePosition window inside the
     * overlay layer, then the overlay layer is composited onto the output canvas.
     */
    fun drawOverlays(
        overlayBitmaps: List<Bitmap>,
        overlayPositions: List<ColorStop>,
        frameNames: List<String>,
        context: Context,
        canvas: Canvas
    ) {
        val overlayBg = loadBackgroundBitmap(context, frameNames[overlayFrameIndex]) ?: return
        val overlayCollageBitmap = Bitmap.createBitmap(
            widthBackground,
            heightBackground,
            Bitmap.Config.ARGB_8888
        )
        // A separate layer keeps the overlay slots' blend modes from touching the base layer; the
        // finished layer is then drawn with a null paint.
        val overlayCanvas = Canvas(overlayCollageBitmap)
        overlayCanvas.drawBitmap(overlayBg, 0f, 0f, null)
        overlayBitmaps.indices.forEach { index ->
            drawFrame(overlayBitmaps[index], overlayPositions[index], overlayCanvas)
        }
        canvas.drawBitmap(overlayCollageBitmap, 0f, 0f, null)
        overlayCollageBitmap.recycle()
        overlayBg.recycle()
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val loadObservable = createCollageObservable(iBitmap, listPosition)
        // Adding the subscription to the caller's CompositeDisposable lets the caller cancel the
        // work by disposing it.
        subscription.add(
            loadObservable.applySchedulers().subscribe(
                SuccessConsumer(onSuccess),
                FailureConsumer(onFail)
            )
        )
    }
}
