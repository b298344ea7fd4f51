/*
 * Composes a "Color Diffusion" picture from three layers. The source image is first loaded
 * together with the optional mark, and the first resource image is stretched as a background. A
 * zoom-blurred render captured from the bound GPUImageView is tinted and drawn over that
 * background, shifted right. Finally a tinted copy of the original is added on top, shifted down.
 * prepare must supply the context and bindGpuImageView the view before applyFilter, or the work
 * ends in onFail.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.ContextCompat
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import filters.GpuFilterFactory
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter

class ColorDiffusionFilter : BaseFilter(80010, 80002),
    ViewFilter, BitmapProcessor {

    /**
     * Set by prepare; while it is null, applyFilter skips all work and calls onFail.
     */
    private var context: Context? = null

    /**
     * Optional mark handed with the source to BitmapUtil.loadBitmapObservable; null is passed on
     * as is.
     */
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMark = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        // Stores the view in the base class so getView can hand it to applyColorDiffusion; without
        // it the Single emits an error.
        setView(view)
    }

    override fun getName(): String {
        return "Color Diffusion"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The base call runs before every check below, so it also runs when this method then
        // fails.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        context?.let { targetContext ->

            val mask = getResourceList(targetContext)
            // Without a resource there is no background to compose, so fail before loading the
            // image.
            if (mask.isEmpty()) {
                onFail()
                return
            }
            // Only the first input bitmap is used; an empty list makes first() throw
            // NoSuchElementException.
            val imageSRC = iBitmap.first()

            // getView() is read inside flatMap, so the view bound at emission time is the one
            // used, and only mask[0] is drawn.
            val observable = BitmapUtil.loadBitmapObservable(targetContext, imageSRC, bitmapMark)
                .flatMap { bitmap ->
                    applyColorDiffusion(
                        mask[0],
                        bitmap,
                        getView()
                    )
                }

            // Adding the disposable to the caller's CompositeDisposable lets the caller cancel the
            // work; any error in the chain reaches onFail.
            subscription.add(
                observable.applySchedulers()
                    .subscribe(SuccessCallback(onSuccess), FailCallback(onFail))
            )
            return
        }
        // Reached only when prepare was never called.
        onFail()
        return
    }

    /**
     * Draws onto a new ARGB_8888 bitmap the size of the loaded image. The layers are the resource
     * background, the tinted blur render offset by an eighth of the width, and the tinted original
     * added 20 px lower. Nothing runs until subscription, and a thrown exception inside create
     * becomes the Single's error.
     */
    private fun applyColorDiffusion(
        resource: String,
        bitmap: Bitmap,
        view: GPUImageView?
    ): Single<Bitmap> {

        return Single.create { emitter ->
            if (view != null) {

                val width = bitmap.width
                val height = bitmap.height

                val bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmapResult)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)

                // A null result leaves the canvas transparent under the later layers.
                var bitmapMask = loadBitmap(view.context, resource)

                // Portrait images use the background resource rotated by 90 degrees
                if (bitmapMask != null) {
                    if (width < height) {
                        bitmapMask = BitmapUtil.rotateBitmap(bitmapMask, 90f)
                    }
                    // Unfiltered scaling stretches to exactly the image size, ignoring aspect
                    // ratio: a 600x800 image gets the resource rotated, then forced to 600x800.
                    bitmapMask?.let { bitmapMask = Bitmap.createScaledBitmap(it, width, height, false) }
                }

                bitmapMask?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                // SRC_OVER at full alpha lays the blur layer normally over the background.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                paint.alpha = 255

                val bitmapFilter = Bitmap.createScaledBitmap(
                    bitmap, bitmap.width, bitmap.height, false
                )

                // Render a zoom-blurred copy through the view and capture it
                val filter = GpuFilterFactory().create() as GPUImageZoomBlurFilter
                filter.setBlurSize(3f)
                view.apply {
                    // Image, filter and render request are all set first, since capture reads back
                    // what the view draws.
                    setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                    setImage(bitmapFilter)
                    setFilter(filter)
                    requestRender()
                }
                val bitmapFilterResult = view.capture()
                // For an 800 px wide image this layer starts 100 px right, leaving a left strip of
                // plain background.
                canvas.drawBitmap(
                    BitmapUtil.tintBitmap(
                        bitmapFilterResult, ContextCompat.getColor(
                            view.context, R.color.color_diffusion_2
                        )
                    ), bitmap.width / 8f, 0f, paint
                )

                // ADD sums channel values with what is already drawn, clamped at full intensity,
                // so the tinted original only brightens the layers below.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
                canvas.drawBitmap(
                    BitmapUtil.tintBitmap(
                        bitmap, ContextCompat.getColor(
                            view.context, R.color.color_diffusion_1
                        )
                    ), 0f, 20f, paint
                )

                // Emits the composed bitmap; return@create keeps the error below from also being
                // signalled.
                emitter.onSuccess(bitmapResult)
                return@create
            }
            emitter.onError(IllegalStateException("Please set view first !!"))
        }
    }

    /**
     * Adapts onFail to an RxJava error consumer; the throwable itself is dropped.
     */
    class FailCallback(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail()
        }
    }

    class SuccessCallback(private val onSuccess: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(result: Bitmap) {
            onSuccess(result)
        }
    }
}
