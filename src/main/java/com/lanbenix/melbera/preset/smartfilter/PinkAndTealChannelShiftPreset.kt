/*
 * Builds a pink-and-teal split-channel glitch image from the first input bitmap. It renders two
 * tinted versions on a shared GPUImageView and merges them with opposite horizontal offsets.
 * applyFilter chains Rx Singles: the output of prepareDetectBitmap feeds glitchTeal, then
 * glitchPinkAndTeal, and both captures go to shiftChannels, whose bitmap reaches onSuccess. Both
 * passes reuse one view by swapping its filter and capturing after a delay, so flatMap runs them
 * strictly one after the other. prepare should supply a context before applyFilter runs, and
 * getGpuImageView must return a view.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.util.BlendHelper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import app.shader.DualColorFilter

class PinkAndTealChannelShiftPreset : BaseFilter(80015), BitmapProcessor, ViewFilter {

    /**
     * Optional mark handed to prepareDetectBitmap; null when none has been set.
     */
    private var markBitmap: Bitmap? = null

    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.markBitmap = bitmap
    }

    override fun getName(): String {
        return "Pink and Teal Channel Shift"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Throws synchronously in the caller, before any Single is built, when no view is
        // available.
        val view = getGpuImageView() ?: throw IllegalStateException("Please set view first!!!")
        view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        view.setImage(iBitmap.first())

        // The teal pass renders the prepared bitmap first, then the pink pass renders the same
        // prepared bitmap and pairs its capture with the teal one.
        val process =
            BitmapUtil.prepareDetectBitmap(context, iBitmap.first(), markBitmap).flatMap { bitmap ->
                glitchTeal(view, bitmap)
                    .flatMap { bitmap2 ->
                        glitchPinkAndTeal(view, bitmap, bitmap2)
                    }
            }.flatMap {
                // it[0] is the pink capture and it[1] the teal capture, matching the parameter
                // order of shiftChannels.
                shiftChannels(it[0], it[1])
            }
        subscription.add(
            process
                .applySchedulers()
                .subscribe({ onSuccess.invoke(it) }) { onFail() },
        )
    }

    private fun glitchTeal(
        gl: GPUImageView,
        bitmap: Bitmap,
    ): Single<Bitmap> =
        Single.create {
            val teal =
                DualColorFilter().apply {
                    setFirstColor(Color.parseColor("#12C6DD"))
                    setSecondColor(Color.parseColor("#101010"))
                }
            val contrast = GPUImageContrastFilter(2f)
            val saturation = GPUImageSaturationFilter(0.2f)
            val result = arrayListOf<GPUImageFilter>(teal, contrast, saturation)
            // Emits from the callback, which runs on the main thread about 200 ms after the render
            // request.
            applyFilterAndCapture(gl, GPUImageFilterGroup(result), bitmap) { bitmap ->
                it.onSuccess(bitmap)
            }
        }

    private fun glitchPinkAndTeal(
        gl: GPUImageView,
        bitmapDetect: Bitmap,
        bitmap: Bitmap,
    ): Single<List<Bitmap>> =
        Single.create {
            val pink =
                DualColorFilter().apply {
                    setFirstColor(Color.parseColor("#F63878"))
                    setSecondColor(Color.parseColor("#1E1E1E"))
                }
            val contrast = GPUImageContrastFilter(2f)
            val saturation = GPUImageSaturationFilter(0.2f)

            val result = arrayListOf<GPUImageFilter>(pink, contrast, saturation)

            // bitmap1 is the pink capture; bitmap is the teal capture from the previous pass,
            // passed through unchanged.
            applyFilterAndCapture(gl, GPUImageFilterGroup(result), bitmapDetect) { bitmap1 ->
                it.onSuccess(arrayListOf(bitmap1, bitmap))
            }
        }


    private fun shiftChannels(_bitmap: Bitmap, _cameraBitmap: Bitmap, x: Int = 1): Single<Bitmap> = Single.create {
        val context = context ?: return@create
        val channelPink: Bitmap = BlendHelper.blend(_bitmap, _bitmap, x)
        val channelTeal: Bitmap = BlendHelper.blend(_cameraBitmap, _cameraBitmap, x)
        // The result keeps the pink capture's width but is 2x rows shorter; with x = 1 and a
        // capture 1000 pixels high, it is 998 high.
        val glitchedPhoto = Bitmap.createBitmap(
            _bitmap.width, _bitmap.height - x * 2, Bitmap.Config.ARGB_8888
        )
        val c = Canvas(glitchedPhoto)
        c.drawColor(Color.BLACK)
        val p = Paint()

        // Draw the two channels shifted in opposite directions and merge them with LIGHTEN
        c.drawBitmap(channelPink, -100f, 0f, p)
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
        // For a result 1000 pixels wide, pink covers columns 0–899 and teal covers 100–999, so
        // only columns 100–899 mix both channels, and each edge shows a single channel over black.
        c.drawBitmap(channelTeal, 100f, 0f, p)

        // Both captures and both intermediates are recycled here, so callers must not reuse the
        // bitmaps passed in.
        _cameraBitmap.recycle()
        _bitmap.recycle()
        channelTeal.recycle()
        channelPink.recycle()
        it.onSuccess(glitchedPhoto)
    }

    private fun applyFilterAndCapture(
        gl: GPUImageView,
        filter: GPUImageFilter,
        bitmap: Bitmap,
        onCaptured: (Bitmap) -> Unit,
    ) {
        // Replaces whatever filter the shared view held, which is why the two passes must not
        // overlap.
        gl.filter = filter
        gl.requestRender()

        Handler(Looper.getMainLooper()).postDelayed({
            // Capture image
            val captureBitmap = gl.capture()

            // The captured frame is combined with the given bitmap through overlayMark before it
            // is handed to onCaptured.
            onCaptured.invoke(BitmapUtil.overlayMark(captureBitmap!!, bitmap))
        }, 200)
    }

    /**
     * Delegates to the inherited applyFilter overload that takes the view.
     */
    override fun bindGpuImageView(view: GPUImageView) {
        applyFilter(view)
    }
}
