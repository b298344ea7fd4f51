/*
 * Applies a flying-faces effect to the first input bitmap. Face detection and mask preparation run
 * in parallel, blurred crops around the face are composited with the subject and the original, and
 * the result passes through a GPUImage lookup-plus-sepia chain on the bound view before being
 * captured. prepare, bindGpuImageView and, optionally, setBitmapMark must be called before
 * applyFilter. The offsetX/offsetY fields are written by cropAroundFace and then read by the
 * compositing code.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Handler
import android.os.Looper

import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter

import io.reactivex.rxjava3.disposables.CompositeDisposable

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

import io.reactivex.rxjava3.functions.BiFunction

import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter

class FlyingFacesPreset : BaseFilter(
    80031,
    80007,
), BitmapProcessor,
    ViewFilter {

    /**
     * Set by prepare. While it is null, applyFilter does nothing and calls neither callback.
     */
    private var appContext: Context? = null
    private var mask: Bitmap? = null
    /**
     * Top-left corner of the crop rectangle in subject-bitmap coordinates. It is the base position
     * for every blurred copy.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    override fun prepare(appContext: Context) {
        this.appContext = appContext
    }

    override fun setBitmapMark(bitmapMask: Bitmap?) {
        mask = bitmapMask
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setFilterView(view)
    }

    override fun getName(): String {
        return "Flying Faces"
    }

    override fun applyFilter(
        compositeDisposable: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // Only the first bitmap is used, and first() throws NoSuchElementException on an empty
        // list.
        super.applyFilter(compositeDisposable, iBitmap, onSuccess, onFail)
        appContext?.let { context ->
            val resultFilters = getResourceNames(context)
            // With no resource names there is no lookup table to apply, so the call fails before
            // any work starts.
            if (resultFilters.isEmpty()) {
                onFail.invoke()
                return
            }

            // zip joins face detection and mask preparation. If either one errors, the chain
            // errors and onFail runs through doOnError.
            val disposable = Single.zip(
                loadFace(iBitmap.first()),
                BitmapUtil.prepareMask(context, iBitmap.first(), mask),
                FacePairCombiner,
            )
                .flatMap { pair ->
                    renderFaces(pair.first, iBitmap.first(), pair.second)
                }
                .flatMap { filterBitmap ->
                    createFilteredImage(filterBitmap, resultFilters.first())
                }.applySchedulers()
                .doOnError { onFail.invoke() }
                .subscribe(
                    { onSuccess.invoke(it) },
                    { },
                )

            compositeDisposable.add(disposable)
        }
    }

    /**
     * Swaps the zip order so the pair is (prepared subject bitmap, face), which matches the
     * renderFaces arguments.
     */
    private object FacePairCombiner : BiFunction<Face, Bitmap, Pair<Bitmap, Face>> {
        override fun apply(t1: Face, t2: Bitmap): Pair<Bitmap, Face> {
            return t2 to t1
        }
    }

    private fun renderFaces(
        bitmapDetect: Bitmap,
        background: Bitmap,
        face: Face,
    ): Single<Bitmap> {
        return Single.create { emitter ->
            renderFlyingFaces(background, this, bitmapDetect, face, emitter)
        }
    }

    // Draws blurred copies of the area around the face behind the detected subject, then the background on top.
    private fun renderFlyingFaces(
        bitmap: Bitmap,
        filter: FlyingFacesPreset,
        bitmapDetect: Bitmap,
        face: Face,
        emitter: SingleEmitter<Bitmap>,
    ) {
        val resultBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        // Must run before the draws below, because it sets the offset fields that they read.
        val filterBitmap = filter.cropAroundFace(
            bitmapDetect,
            face,
        )
        val canvas = Canvas(resultBitmap)
        val paint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // With DST_OVER, each later draw lands beneath pixels already on the canvas. The
                // first bitmap drawn stays on top, and the original bitmap, drawn last, only fills
                // what is still transparent.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            }

        // All paths are inset 70 px from the crop edges. path1 is a triangle along the top edge
        // that reaches down to half the crop height on the left.
        val path1 = Path().apply {
            moveTo(70f, 70f)
            lineTo(filterBitmap.width - 70f, 70f)
            lineTo(70f, filterBitmap.height / 2f - 70f)
            lineTo(70f, 70f)
            close()
        }

        val path2: Path = Path().apply {
            moveTo(filterBitmap.width - 70f, 70f)
            lineTo(70f, 70f)
            lineTo(filterBitmap.width / 1.5f - 70f, filterBitmap.height / 1.5f - 70f)
            lineTo(filterBitmap.width - 70f, 70f)
            close()
        }
        val path3: Path = Path().apply {
            moveTo(70f, 70f)
            lineTo(filterBitmap.width - 70f, 70f)
            lineTo(filterBitmap.width / 1.5f, filterBitmap.height / 1.5f)
            path2.lineTo(70f, 70f)
            close()
        }
        // Rectangle over the lower half of the crop. For a 160×440 crop it spans x 70–90 and y
        // 220–370.
        val path5: Path = Path().apply {
            moveTo(70f, filterBitmap.height / 2f)
            lineTo(filterBitmap.width - 70f, filterBitmap.height / 2f)
            lineTo(filterBitmap.width - 70f, filterBitmap.height - 70f)
            lineTo(70f, filterBitmap.height - 70f)
            lineTo(70f, filterBitmap.height / 2f)
            close()
        }

        // The three upper shapes pass 50f as the blurPath amount, and the lower rectangle passes
        // 20f.
        val blurFilter1 = BitmapUtil.blurPath(filterBitmap, 50f, path1)
        val blurFilter2 = BitmapUtil.blurPath(filterBitmap, 50f, path2)
        val blurFilter3 = BitmapUtil.blurPath(filterBitmap, 50f, path3)
        val blurFilter5 = BitmapUtil.blurPath(filterBitmap, 20f, path5)

        // These locals shadow the fields. filter.offsetX/offsetY give the crop origin, and these
        // give shifts sized to the face. For example, an 80×100 box gives −80 and 100, so path2
        // lands about 53 px left of and 50 px above the crop origin.
        val offsetX = -face.boundingBox.width()
        val offsetY = face.boundingBox.height()

        // path 3
        canvas.drawBitmap(blurFilter3, filter.offsetX, filter.offsetY - offsetY, paint)

        // path 5 background
        paint.alpha = 120
        // Two half-transparent copies of the lower rectangle, one shifted 30 px right and one 50
        // px left and 50 px down, give a ghosted trail.
        canvas.drawBitmap(blurFilter5, filter.offsetX + 30, filter.offsetY, paint)
        canvas.drawBitmap(blurFilter5, filter.offsetX - 50, filter.offsetY + 50, paint)

        paint.alpha = 255
        // Alpha is reset to full so the subject and the later copies draw opaque.
        canvas.drawBitmap(bitmapDetect, 0f, 0f, paint)
        // path 2
        canvas.drawBitmap(
            blurFilter2,
            filter.offsetX + offsetX / 1.5f,
            filter.offsetY - offsetY / 2,
            paint,
        )
        // path 1
        canvas.drawBitmap(
            blurFilter1,
            filter.offsetX - offsetX / 1.2f,
            filter.offsetY - offsetY / 4,
            paint,
        )
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        emitter.onSuccess(resultBitmap)
    }

    private fun createFilteredImage(
        bitmap: Bitmap,
        filterRawSource: String,
    ): Single<Bitmap> {
        return Single.create { emitter ->
            loadFilterView(filterRawSource, bitmap, emitter)
        }
    }

    private fun loadFilterView(
        filterName: String,
        bitmap: Bitmap,
        emitter: SingleEmitter<Bitmap>,
    ) {
        // If no view was bound through bindGpuImageView, the Single errors instead of rendering.
        getFilterView()?.let { view ->
            val filters = mutableListOf<GPUImageFilter>()
            val lutFilter = loadResourceBitmap(view.context, filterName)
            // The lookup filter is added only when the resource bitmap loads and createFilter
            // returns a filter. The 0.5 sepia tone is always added, so the group is never empty.
            lutFilter?.let { bmp ->
                BitmapUtil.createFilter(bmp, GPUImageLookupFilter::class.java)?.let {
                    filters.add(it)
                }
            }
            filters.add(GPUImageSepiaToneFilter(0.5f))

            view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            view.setImage(bitmap)
            view.setFilter(
                GPUImageFilterGroup(
                    filters,
                ),
            )
            view.requestRender()
            // Capture the rendered result after a short delay.
            Handler(
                Looper.getMainLooper(),
            ).postDelayed({ deliverView(emitter, view) }, 200)
        } ?: emitter.onError(IllegalStateException("Please set view first!!!"))
    }

    private fun deliverView(
        emitter: SingleEmitter<Bitmap>,
        view: GPUImageView,
    ) {
        // Runs on the main looper 200 ms after requestRender, and the captured bitmap becomes the
        // result of the chain.
        emitter.onSuccess(view.capture())
    }

    private fun loadFace(bitmap: Bitmap): Single<Face> {
        return Single.create { emitter -> detectFace(bitmap, emitter) }
    }

    private fun detectFace(
        bitmapOrigin: Bitmap,
        emitter: SingleEmitter<Face>,
    ) {
        BitmapUtil.detectFaceAsync(
            bitmapOrigin,
            { emitter.onSuccess(it) },
            { emitter.onError(IllegalStateException()) },
        )
    }

    /**
     * Crops a region that extends one half-width beyond the face box on the left, right and top,
     * and runs down to the bitmap's bottom edge. Example: a box with left 100, top 200 and size
     * 80×100 in a 600-high bitmap gives centre (140,250) and halfWidth 40. The rect is 60,160 to
     * 220,600, a 160×440 crop with offsets 60 and 160.
     */
    private fun cropAroundFace(
        bitmapDetect: Bitmap,
        face: Face,
    ): Bitmap {
        val centerX = face.boundingBox.centerX().toFloat()
        val centerY = face.boundingBox.centerY().toFloat()
        // Integer division happens before toFloat, so an odd width such as 81 gives 40, not 40.5.
        val halfWidth = (face.boundingBox.width() / 2).toFloat()

        val left =
            centerX - face.boundingBox.width() / 2f - halfWidth
        val top = centerY - face.boundingBox.height() / 2f - halfWidth
        val right =
            centerX + face.boundingBox.width() / 2f
        val bottom =
            bitmapDetect.height
                .toFloat()
        val rect =
            RectF(
                left,
                top,
                right + halfWidth,
                bottom,
            )
        offsetX = left
        offsetY = top
        val croppedBitmap = Bitmap.createBitmap(rect.width().toInt(), rect.height().toInt(), bitmapDetect.config)
        val canvas = Canvas(croppedBitmap)
        // Drawing at the negated rectangle origin moves the wanted region to the crop's top-left
        // corner.
        canvas.drawBitmap(bitmapDetect, -rect.left, -rect.top, null)

        return croppedBitmap
    }
}
