/*
 * Turns one input photo into a 2x2 pop-art grid, where each quadrant is the same picture recolored
 * with its own pair of resource colors. applyFilter first runs BitmapUtil.detectSubject on the
 * first input bitmap, keeps the result in bitmapSmooth and loads it into the bound GPUImageView.
 * mediatorDraw then chains four createDrawSingle steps. Each step sets a DualColorFilter on that
 * shared view, captures the render, masks it with bitmapSmooth, lays it over a solid background
 * and halves it, and drawQuadrant paints it into one corner of a single output bitmap. prepare and
 * bindGpuImageView must be called before applyFilter, while setBitmapMark is optional.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.lanbenix.photoartlab.R
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.core.Single
import app.shader.DualColorFilter
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter

class PopArtGridFilter : BaseFilter(80062), ViewFilter, BitmapProcessor {

    /**
     * Optional bitmap passed unchanged as the third argument of detectSubject; it stays null
     * unless setBitmapMark is called.
     */
    private var bitmapMark: Bitmap? = null
    /**
     * Set by prepare; applyFilter throws IllegalStateException while it is still null.
     */
    private var context: Context? = null
    /**
     * Output of detectSubject, used as the mask for every tile; createDrawSingle reads it, so it
     * must be assigned before mediatorDraw runs or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bitmapSmooth: Bitmap

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun getName(): String
        = "Pop Art Grid"


    /**
     * Stores the view in the base class, where getGpuView later finds it; the preview and all four
     * tile captures render through this one view.
     */
    override fun bindGpuImageView(view: GPUImageView) {
        super.setGpuView(view)
    }

    @SuppressLint("CheckResult")
    override fun applyFilter(
            subscription: CompositeDisposable,
            iBitmap: List<Bitmap>,
            onSuccess: (Bitmap) -> Unit,
            onFail: () -> Unit
    ) {
        // The base class call runs before the context check, so it happens even when this method
        // then throws.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Checked before any work is subscribed, so a missing prepare call fails at once instead
        // of reaching onFail.
        val context = context ?: error("Please set context first!!")
        // An empty iBitmap list makes first() throw NoSuchElementException here, synchronously,
        // rather than calling onFail; only the first bitmap is ever used.
        subscription.add(
                BitmapUtil.detectSubject(context, iBitmap.first(), bitmapMark)
                        .applySchedulers()
                        .subscribe({ bitmapDetect ->
                            bitmapSmooth = bitmapDetect

                            // Thrown inside the success consumer, so a missing view does not reach
                            // onFail; RxJava passes such errors to its global error handler.
                            val view = getGpuView() ?: error("Please set view first!!!")
                            // The detected bitmap is shown letterboxed before the grid is built,
                            // and every tile capture renders this same image.
                            view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                            view.setImage(bitmapDetect)
                            view.requestRender()

                            // The grid is built only after detection succeeds, and its disposable
                            // joins the same CompositeDisposable, so disposing that composite
                            // cancels both stages.
                            subscription.add(
                                    mediatorDraw(context, bitmapDetect)
                                            .subscribeOn(Schedulers.io())
                                            .applySchedulers()
                                            .subscribe({
                                                onSuccess.invoke(it)
                                            }, {
                                                // Any failure in the four chained tile steps ends
                                                // here, including a missing view, because
                                                // Single.create turns that throw into an error
                                                // signal.
                                                onFail.invoke()
                                            }) ?: error("Please set view first!!!")
                            )
                        }, {
                            onFail.invoke()
                        })
        )
    }

    // Draws the four colored tiles one after another into a blank 2x2 grid bitmap.
    private fun mediatorDraw(context: Context, bitmap: Bitmap): Single<Bitmap> {
        // Blank ARGB_8888 canvas sized to the detected bitmap; all four steps draw into this one
        // object and the last step emits it.
        val bitmapObj = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        // flatMap starts each step only after the previous one emits, so no step changes the
        // shared view's filter while another capture is still pending.
        return createDrawSingle(0, bitmapObj, context)
                .flatMap {
                    createDrawSingle(1, bitmapObj, context).flatMap {
                        createDrawSingle(2, bitmapObj, context).flatMap {
                            createDrawSingle(3, bitmapObj, context)
                        }
                    }
                }
    }

    /**
     * Renders one tile. index selects both the palette and the quadrant, and bitmapDraw is the
     * shared grid that receives the tile and is emitted.
     */
    private fun createDrawSingle(index: Int, bitmapDraw: Bitmap, context: Context): Single<Bitmap> {
        return Single.create { emit ->
            val bitmapGpuBackground: Bitmap
            val view = getGpuView() ?: error("Please set view first!!!")

            // Indices 0, 1 and 2 pick palettes 1 to 3, and any other value, not just 3, uses
            // palette 4. Each branch uses the same background color for the solid bitmap and for
            // the filter, so the merged tile has one uniform background.
            val group = when (index) {
                0 -> {
                    bitmapGpuBackground = BitmapUtil.createSolidBitmap(
                            bitmapDraw.width,
                            bitmapDraw.height,
                            ContextCompat.getColor(
                                    context,
                                    R.color.pop_background_1
                            )
                    )
                    arrayListOf<GPUImageFilter>(
                            DualColorFilter().apply {
                                setBackgroundColor(
                                        ContextCompat.getColor(
                                                context,
                                                R.color.pop_background_1
                                        )
                                )
                                setObjectColor(
                                        ContextCompat.getColor(
                                                context,
                                                R.color.pop_object_1
                                        )
                                )
                            }
                    )
                }
                1 -> {
                    bitmapGpuBackground = BitmapUtil.createSolidBitmap(
                            bitmapDraw.width,
                            bitmapDraw.height,
                            ContextCompat.getColor(
                                    context,
                                    R.color.pop_background_2
                            )
                    )
                    arrayListOf<GPUImageFilter>(
                            DualColorFilter().apply {
                                setBackgroundColor(
                                        ContextCompat.getColor(
                                                context,
                                                R.color.pop_background_2
                                        )
                                )
                                setObjectColor(
                                        ContextCompat.getColor(
                                                context,
                                                R.color.pop_object_2
                                        )
                                )
                            }
                    )
                }
                2 -> {
                    bitmapGpuBackground = BitmapUtil.createSolidBitmap(
                            bitmapDraw.width,
                            bitmapDraw.height,
                            ContextCompat.getColor(
                                    context,
                                    R.color.pop_background_3
                            )
                    )
                    arrayListOf<GPUImageFilter>(
                            DualColorFilter().apply {
                                setBackgroundColor(
                                        ContextCompat.getColor(
                                                context,
                                                R.color.pop_background_3
                                        )
                                )
                                setObjectColor(
                                        ContextCompat.getColor(
                                                context,
                                                R.color.pop_object_3
                                        )
                                )
                            }
                    )
                }
                else -> {
                    bitmapGpuBackground = BitmapUtil.createSolidBitmap(
                            bitmapDraw.width,
                            bitmapDraw.height,
                            ContextCompat.getColor(
                                    context,
                                    R.color.pop_background_4
                            )
                    )
                    arrayListOf<GPUImageFilter>(
                            DualColorFilter().apply {
                                setBackgroundColor(
                                        ContextCompat.getColor(
                                                context,
                                                R.color.pop_background_4
                                        )
                                )
                                setObjectColor(
                                        ContextCompat.getColor(
                                                context,
                                                R.color.pop_object_4
                                        )
                                )
                            }
                    )
                }
            }

            // Replaces whatever filter the previous tile left on the view.
            view.setFilter(GPUImageFilterGroup(group))
            view.requestRender()

            // The capture is posted to the main thread 100 ms after requestRender, which gives the
            // render with the new filter time to finish; emit is called from this runnable, so the
            // Single completes only after the delay.
            Handler(Looper.getMainLooper()).postDelayed({

                val bitmapGpu = view.capture()
                // The captured render is masked by bitmapSmooth, then merged over the solid
                // background of the same palette.
                val bitmapOverlay = BitmapUtil.applyMask(bitmapGpu, bitmapSmooth)
                val bitmapLayer = BitmapUtil.mergeWithBackground(bitmapOverlay, bitmapGpuBackground)
                // Integer halving turns 1000x800 into 500x400, one quarter of the grid's area;
                // passing false skips bilinear filtering.
                val bitmapLayerScaled =
                    Bitmap.createScaledBitmap(bitmapLayer, bitmapLayer.width / 2, bitmapLayer.height / 2, false)
                val bitmap = drawQuadrant(index, bitmapDraw, bitmapLayerScaled)

                // The emitted value is the shared grid, not a new bitmap, so every step hands the
                // same object on to the next flatMap.
                emit.onSuccess(bitmap)

                // Recycled only after drawQuadrant has copied the pixels into the grid through the
                // Canvas, so the emitted grid is unaffected.
                bitmapLayer.recycle()
                bitmapLayerScaled.recycle()
                bitmapGpuBackground.recycle()
            }, 100)
        }
    }

    /**
     * Places the tile by index: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. For a
     * 1000x800 grid the offsets are (0,0), (500,0), (0,400) and (500,400). Any other index draws
     * nothing and returns bitmapDraw unchanged.
     */
    private fun drawQuadrant(index: Int, bitmapDraw: Bitmap, bitmapLayerScaled: Bitmap): Bitmap {
        // The Canvas writes straight into bitmapDraw, so the caller's bitmap is modified in place.
        val canvas = Canvas(bitmapDraw)
        when (index) {
            0 -> {
                canvas.drawBitmap(bitmapLayerScaled, 0.0f, 0.0f, null)
            }
            1 -> {
                canvas.drawBitmap(bitmapLayerScaled, bitmapDraw.width / 2.0f, 0.0f, null)
            }
            2 -> {
                canvas.drawBitmap(bitmapLayerScaled, 0.0f, bitmapDraw.height / 2.0f, null)
            }
            3 -> {
                canvas.drawBitmap(bitmapLayerScaled, bitmapDraw.width / 2.0f, bitmapDraw.height / 2.0f, null)
            }
        }
        return bitmapDraw
    }
}
