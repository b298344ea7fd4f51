/*
 * Builds a hexagon collage bitmap from up to thirteen images and a set of frame resources,
 * delivered through an RxJava Single. prepare must store a context before applyFilter, or the
 * Single fails. The build scales the first resource into the background and draws twelve images
 * into slots from listPosition. It then lays the second resource over them and adds a center piece
 * made from the third resource and the last image. Each ColorStop gives a slot's size and offset
 * as fractions of the canvas, plus a Porter-Duff mode. The input bitmaps are recycled once drawn.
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
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.CollagePreset2
import io.reactivex.rxjava3.core.Single

/**
 * Every ColorStop ratio is multiplied by widthBackground or heightBackground, so changing these
 * defaults rescales all slots together.
 */
class TheHexagonPreset(
    private val widthBackground: Int = 5000,
    private val heightBackground: Int = 5000
): BaseFilter(17006, 17006), CollagePreset2 {

    private var context: Context? = null
    /**
     * There are thirteen entries, matching getImageCount: the loop uses the first twelve in order
     * and drawCenterPiece uses the last. A ratio of 0.3746 against a width of 5000 gives a 1873 px
     * slot.
     */
    private val listPosition = ArrayList(listOf(
        ColorStop(0.3746f, 0.3596f, 0.0052f, 0.0056f, src = PorterDuff.Mode.SRC_IN),
        ColorStop(0.3746f, 0.3596f, 0.0052f, 0.6224f, src = PorterDuff.Mode.SRC_IN),
        ColorStop(0.3746f, 0.3596f, 0.6340f, 0.6224f, src = PorterDuff.Mode.SRC_IN),
        ColorStop(0.3746f, 0.3596f, 0.6340f, 0.0056f, src = PorterDuff.Mode.SRC_IN),
        ColorStop(0.2854f, 0.2902f, 0.0060f, 0.2152f, src = PorterDuff.Mode.DST_OVER),
        ColorStop(0.2854f, 0.2902f, 0.0060f, 0.5020f, src = PorterDuff.Mode.DST_OVER),
        ColorStop(0.2838f, 0.2880f, 0.7036f, 0.5020f, src = PorterDuff.Mode.DST_OVER),
        ColorStop(0.2838f, 0.2880f, 0.7036f, 0.2166f, src = PorterDuff.Mode.DST_OVER),
        ColorStop(0.2574f, 0.2786f, 0.2194f, 0.0058f, src = PorterDuff.Mode.DST_OVER),
        ColorStop(0.2574f, 0.2786f, 0.2194f, 0.7390f, src = PorterDuff.Mode.DST_OVER),
        ColorStop(0.2574f, 0.2786f, 0.5008f, 0.7390f, src = PorterDuff.Mode.DST_OVER),
        ColorStop(0.2574f, 0.2786f, 0.5008f, 0.0066f, src = PorterDuff.Mode.DST_OVER),
        ColorStop(0.4722f, 0.5440f, 0.2280f, 0.2640f, src = PorterDuff.Mode.SRC_IN)
    ))

    /**
     * SRC_IN keeps the image only where the canvas already has opaque pixels, so it is clipped to
     * the background's shape. DST_OVER draws it behind what is already there.
     */
    private fun drawFrame(bitmap: Bitmap, colorStop: ColorStop, canvas: Canvas) {
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val userBitmap = BitmapUtil.getRoundedRectBitmap(
            BitmapUtil.resizeBitmap(
                bitmap,
                (colorStop.widthRatio * widthBackground).toInt(),
                (colorStop.heightRatio * heightBackground).toInt()
            ), colorStop.radius
        )
        bgPaint.xfermode = PorterDuffXfermode(colorStop.src)
        canvas.drawBitmap(userBitmap, colorStop.leftRatio * widthBackground, colorStop.topRatio * heightBackground, bgPaint)
        // The resized, rounded copy is only needed for this draw, so it is freed right away.
        userBitmap.recycle()
    }

    private fun buildCollageObservable(iBitmaps: List<Bitmap>, listPosition: ArrayList<ColorStop>): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
        if (context != null) {
            val frameName = getResourceList(context!!)
            // Indices 0, 1 and 2 are read later (background, overlay, center frame), so fewer than
            // three names is treated as a load failure.
            if (frameName.size > 2) {
                var userBackground =
                    loadBitmap(context!!, frameName[0])
                if (userBackground != null) {
                    userBackground = userBackground.let {
                        Bitmap.createScaledBitmap(
                            it,
                            widthBackground,
                            heightBackground,
                            false
                        )
                    }

                    if (userBackground != null) {
                        val final =
                            Bitmap.createBitmap(widthBackground, heightBackground, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(final)
                        canvas.drawBitmap(userBackground, 0f, 0f, null)
                        // Fill the twelve outer frames, cycling through the given images
                        var i = 0
                        // The modulo cycles the images, so with five images slot 7 gets image 2.
                        // With thirteen, images 0 to 11 fill the slots and image 12 is left for
                        // the center.
                        while (i < 12) {
                            drawFrame(iBitmaps[i % iBitmaps.size], listPosition[i], canvas)
                            i++
                        }
                        // The overlay must come after the slots so that it sits on top of them.
                        // The center piece comes last so that it covers the overlay.
                        drawOverlay(frameName, context!!, canvas, widthBackground, heightBackground)
                        drawCenterPiece(iBitmaps.last(), listPosition.last(), frameName, context!!, canvas)

                        userBackground.recycle()
                        // Callers must not reuse the bitmaps they passed in, since they are
                        // recycled here.
                        iBitmaps.forEach { it.recycle() }
                        BitmapUtil.releaseBitmaps(iBitmaps as ArrayList<Bitmap>)

                        emitter.onSuccess(final)
                    } else {
                        emitter.onError(IllegalStateException("Load Resource Fail!!!"))
                    }
                } else {
                    emitter.onError(IllegalStateException("Load Resource Fail!!!"))
                }
            } else {
                emitter.onError(IllegalStateException("Load Resource Fail!!!"))
            }
        } else {
            emitter.onError(IllegalStateException("Please set context first!!!"))
        }
        }
    }

    /**
     * Returns null when loadBitmap does. Scaling uses no filtering, since the last argument is
     * false.
     */
    fun loadScaledBitmap(context: Context, width: Int, height: Int, fileName: String): Bitmap? {
        val bitmap = loadBitmap(context, fileName)
        return bitmap?.let { Bitmap.createScaledBitmap(it, width, height, false) }
    }

    /**
     * The image is composited on its own layer so that SRC_IN clips it to the center frame's
     * opaque pixels rather than to the whole collage. The layer is then drawn over the main
     * canvas. Unlike drawFrame, no rounded corners are applied, and if the frame fails to load,
     * nothing is drawn.
     */
    fun drawCenterPiece(lastBitmap: Bitmap, colorStop: ColorStop, frameName: List<String>, context: Context, canvas: Canvas) {
        val centerFrame = loadScaledBitmap(context, widthBackground, heightBackground, frameName[2])
        if (centerFrame != null) {
            val centerOverlay = Bitmap.createBitmap(widthBackground, heightBackground, Bitmap.Config.ARGB_8888)
            val centerCanvas = Canvas(centerOverlay)
            centerCanvas.drawBitmap(centerFrame, 0f, 0f, null)
            val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

            val scaledLastBitmap = BitmapUtil.resizeBitmap(
                lastBitmap,
                (colorStop.widthRatio * widthBackground).toInt(),
                (colorStop.heightRatio * heightBackground).toInt()
            )
            centerPaint.xfermode = (PorterDuffXfermode(colorStop.src))

            centerCanvas.drawBitmap(
                scaledLastBitmap,
                colorStop.leftRatio * widthBackground,
                colorStop.topRatio * heightBackground,
                centerPaint
            )

            canvas.drawBitmap(centerOverlay, 0f, 0f, null)

            centerOverlay.recycle()
            scaledLastBitmap.recycle()
            centerFrame.recycle()
        }
    }

    /**
     * The width and height parameters shadow the fields of the same name. The build passes the
     * field values in.
     */
    fun drawOverlay(frameName: List<String>, context: Context, canvas: Canvas, widthBackground: Int, heightBackground: Int) {
        val mainFrameBitmap = loadScaledBitmap(context, widthBackground, heightBackground, frameName[1])
        if (mainFrameBitmap != null) {
            canvas.drawBitmap(mainFrameBitmap, 0f, 0f, null)
            mainFrameBitmap.recycle()
        }
    }

    /**
     * Must run before applyFilter. Otherwise buildCollageObservable reports "Please set context
     * first!!!".
     */
    override fun prepare(context: Context) {
        this.context = context
    }

    override fun isPremium(): Boolean = false

    override fun getIdString(): String = id().toString()

    override fun getImageCount(): Int = 13

    /**
     * The subscription is added to the given CompositeDisposable so that disposing it stops
     * delivery. Any error reaches onFail without its cause.
     */
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: MutableList<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
                subscription.add(
                        buildCollageObservable(iBitmap, listPosition)
                        .applySchedulers()
                        .subscribe({ onSuccess.invoke(it) }, { onFail.invoke() })
                )
    }
}
