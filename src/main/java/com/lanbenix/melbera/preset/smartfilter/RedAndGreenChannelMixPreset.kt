/*
 * Turns the first input bitmap into a two-tone offset image. A green pass and then a red pass each
 * apply a duotone-and-contrast filter group on a shared GPUImageView, capture the render, and
 * overlay it on the marked source. The two captures are then blurred, offset, darkened together
 * and laid over a named resource. applyFilter chains these steps as RxJava Singles inside flatMap,
 * so each step starts only after the previous one emits. mixChannels reads the context stored by
 * prepare, so prepare must run before applyFilter.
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
import androidx.core.graphics.scale
import com.lanbenix.melbera.util.BlendHelper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import app.shader.DualColorFilter

class RedAndGreenChannelMixPreset : BaseFilter(80051, 80021), BitmapProcessor, ViewFilter {
    private var context: Context? = null
    /**
     * Optional mark passed to BitmapUtil.loadWithMark along with the first input bitmap; null is
     * accepted here.
     */
    private var bitmapMark: Bitmap? = null

    override fun getName(): String = "Red and Green Channel Mix"

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Without a view or resource names the pipeline stops here and onFail is
        // called.
        val gpuImageView = gpuView() ?: run { onFail(); return }
        // Only the first name is used, in the mix step.
        val resourceNames = loadResourceNames(gpuImageView.context)
        if (resourceNames.isEmpty()) { onFail(); return }

        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        // iBitmap must not be empty, since first() throws on an empty list; any further bitmaps
        // are ignored.
        gpuImageView.setImage(iBitmap.first())

        val loadMarkObservable = BitmapUtil.loadWithMark(context, iBitmap.first(), bitmapMark)

        val processObservable = loadMarkObservable.flatMap { bitmapDetect ->
            doFilterGlitchGreen(gpuImageView, bitmapDetect)
                .flatMap { bitmapGreen ->
                    doFilterGlitchRed(gpuImageView, bitmapGreen, bitmapDetect)
                }
                .flatMap {
                    // The list from doFilterGlitchRed holds the green capture at index 0 and the
                    // red at index 1, and mixChannels takes red first.
                    mixChannels(it[1], it[0], resourceNames.first())
                }
        }

        val disposable = processObservable
            .applySchedulers()
            .subscribe(
                { bitmapResult -> onSuccess(bitmapResult) },
                { onFail() }
            )
        // Registering the disposable lets the caller cancel the pipeline together with its other
        // work.
        subscription.add(disposable)
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setupPreview(view)
    }

    private fun doFilterGlitchGreen(
        v: GPUImageView,
        bitmapDetect: Bitmap
    ): Single<Bitmap> {
        // The Single emits only when the delayed capture callback fires, about 200 ms after
        // rendering is requested.
        return Single.create { emitter ->
            val filterGreen = GPUImageFilterGroup(
                arrayListOf(
                    DualColorFilter().apply {
                        setFirstColor(Color.parseColor("#FFFFFF"))
                        setSecondColor(Color.parseColor("#00715D"))
                    },
                    jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter(2.0f)
                )
            )

            applyFilterAndCapture(
                v,
                filterGreen,
                bitmapDetect
            ) { outputBitmap ->
                emitter.onSuccess(outputBitmap)
            }
        }
    }

    private fun doFilterGlitchRed(
        v: GPUImageView,
        bitmapGreen: Bitmap,
        bitmapDetect: Bitmap
    ): Single<List<Bitmap>> {
        return Single.create { emitter ->
            val filterRed = GPUImageFilterGroup(
                arrayListOf(
                    DualColorFilter().apply {
                        setFirstColor(Color.parseColor("#FFFFFF"))
                        setSecondColor(Color.parseColor("#FF0000"))
                    },
                    jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter(2.0f)
                )
            )
            applyFilterAndCapture(
                v,
                filterRed,
                bitmapDetect
            ) { outputBitmap ->
                emitter.onSuccess(arrayListOf(bitmapGreen, outputBitmap))
            }
        }
    }

    private fun applyFilterAndCapture(
        v: GPUImageView,
        filter: GPUImageFilter,
        bitmapDetect: Bitmap,
        captureBitmap: (Bitmap) -> Unit
    ) {
        // Setting the filter replaces the view's current one, so the green and red passes must not
        // run at the same time on the same view.
        v.filter = filter
        v.requestRender()

        // Give the view time to render the new filter before capturing it.
        Handler(Looper.getMainLooper()).postDelayed({
            // The capture runs on the main looper after the delay, so it reads whatever filter the
            // view holds at that moment.
            val bitmapGPU = v.capture()!!
            captureBitmap(BitmapUtil.overlay(bitmapGPU, bitmapDetect))
        }, 200)
    }

    private fun mixChannels(
        bitmapRed: Bitmap,
        bitmapGreen: Bitmap,
        resourceName: String,
        blurLevel: Int = 2
    ): Single<Bitmap> {
        return Single.create { emitter ->
            context?.let { ctx ->
                loadResource(ctx, resourceName)?.let { mixResource ->
                    val redBlur = BlendHelper.blurBlend(bitmapRed, bitmapRed, blurLevel)
                    val greenBlur = BlendHelper.blurBlend(bitmapGreen, bitmapGreen, blurLevel)

                    // Width comes from the red capture, and height shrinks by twice blurLevel;
                    // with the default 2, a 1000-pixel-tall capture gives 996.
                    val bitmapMix = Bitmap.createBitmap(
                        bitmapRed.width,
                        bitmapRed.height - blurLevel * 2,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmapMix)

                    // Offset the two channels horizontally and keep the darker pixel where they overlap.
                    val paint = Paint().apply {
                        // Alpha 220 applies to both draws. Green is shifted 100 pixels right and
                        // red 100 pixels left. The red draw uses DARKEN, so where the two overlap
                        // the darker color is kept.
                        alpha = 220
                        canvas.drawBitmap(greenBlur, 100f, 0f, this)
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN)
                        canvas.drawBitmap(redBlur, -100f, 0f, this)
                    }

                    // Scaling ignores aspect ratio and matches the mix size exactly, so offsetY
                    // works out to -(996 - 996) / 2 = 0.
                    val scaleMixResource =
                        mixResource.scale(bitmapMix.width, bitmapMix.height, false)
                    // Draw the resource behind the mixed channels, vertically centered.
                    paint.apply {
                        // DST_OVER places the resource underneath what is already drawn, so it
                        // shows only where the mix is transparent or partly transparent.
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                        alpha = 255
                    }
                    val offsetY = -(scaleMixResource.height - bitmapMix.height) / 2f
                    canvas.drawBitmap(scaleMixResource, 0f, offsetY, paint)

                    // Both captures and all temporary bitmaps are recycled here, so callers must
                    // not reuse bitmapRed or bitmapGreen after this Single emits.
                    mixResource.recycle()
                    scaleMixResource.recycle()
                    bitmapGreen.recycle()
                    bitmapRed.recycle()
                    redBlur.recycle()
                    greenBlur.recycle()
                    emitter.onSuccess(bitmapMix)
                } ?: emitter.onError(IllegalStateException("Load resource failed!"))
            }
        }
    }
}
