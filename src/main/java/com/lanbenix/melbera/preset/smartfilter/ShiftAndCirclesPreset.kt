/*
 * Produces a composite image that is turned grayscale at the end. prepare(context) must run before
 * applyFilter; otherwise applyFilter throws IllegalStateException. setBitmapMark stores an
 * optional bitmap that is passed to BitmapUtil.detectBitmap. applyFilter needs at least two
 * resource names from getResourceList and otherwise calls onFail at once. With enough names, the
 * detected bitmap flows through composeShiftedBitmap, then a GPU grayscale pass, then onSuccess.
 * Any error in that chain goes to onFail.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.util.BitmapUtil
import com.lanbenix.melbera.extension.applySchedulers
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.GPUImageView

class ShiftAndCirclesPreset : BaseFilter(
    80058,
    80022,
), ViewFilter, BitmapProcessor {
    /**
     * Stays null until prepare is called, and applyFilter reads it on each run.
     */
    private var context: Context? = null
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        applyToView(view)
    }

    override fun getName(): String {
        return "Shift and Circles"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Fails fast when prepare was never called, before any resource is looked up.
        val context = this.context ?: throw IllegalStateException("Please set Context first!!!")
        // Index 0 of this list is read as the background resource and index 1 as the overlay
        // resource in composeShiftedBitmap.
        val listBitmap = getResourceList(context)
        // Needs a background resource and an overlay resource
        if (listBitmap.size > 1) {
            val disposable = BitmapUtil.detectBitmap(
                context,
                iBitmap.first(),
                bitmapMark
            )
                .flatMap {
                    // Composition runs inside flatMap, on whatever scheduler delivers the detected
                    // bitmap.
                    val backgroundBitmap: Bitmap =
                        composeShiftedBitmap(context, it, listBitmap)
                    // Grayscale is applied last, so it removes colour from the background, both
                    // copies of the image and the overlay alike.
                    return@flatMap BitmapUtil.applyFilter(
                        getRenderer(),
                        GPUImageGrayscaleFilter(),
                        backgroundBitmap
                    )
                }
                .applySchedulers()
                .subscribe({
                    onSuccess(it)
                }, {
                    onFail()
                })
            subscription.add(disposable)
        } else {
            // Reports failure synchronously, so no disposable is added to subscription on this
            // path.
            onFail()
        }
    }

    /**
     * Draws four layers onto a new bitmap that has the input's size and config: the stretched
     * background, a scaled copy of the input shifted right, the input itself at the origin, and
     * the overlay in OVERLAY mode. Each resource that fails to load is skipped, and the other
     * layers are still drawn.
     */
    private fun composeShiftedBitmap(
        context: Context,
        bitmap: Bitmap,
        listBitmap: List<String>
    ): Bitmap {
        val resBitmap: Bitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height,
            bitmap.config
        )
        val canvas = Canvas(resBitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Background resource, rotated for landscape output
        val matrixFullScreen = loadBitmap(context, listBitmap.first())
        // If the background cannot be loaded, this layer is skipped and the canvas starts from a
        // fresh, empty bitmap.
        val matrixFullScreenRotate = if (matrixFullScreen == null) {
            null
        } else {
            // Landscape output (width greater than height) rotates the resource by 90 degrees. A
            // square canvas takes the unrotated branch.
            if (canvas.width > canvas.height) {
                BitmapUtil.rotateBitmap(
                    matrixFullScreen,
                    90F,
                )
            } else {
                matrixFullScreen
            }
        }

        val bitmapMatrixRatioResult = if (matrixFullScreenRotate == null) {
            null
        } else {
            // The background is stretched to the exact canvas size without keeping its aspect
            // ratio. Filtering is off.
            Bitmap.createScaledBitmap(
                matrixFullScreenRotate,
                canvas.width,
                canvas.height,
                false
            )
        }
        bitmapMatrixRatioResult?.let {
            canvas.drawBitmap(
                it,
                0f,
                0f,
                null
            )
        }
        // Copy of the input drawn one sixth of the width to the right, then the input on top
        val shiftedBitmap: Bitmap = Bitmap.createScaledBitmap(
            bitmap,
            canvas.width,
            canvas.height,
            false
        )
        // The offset is one sixth of the width. For a 1200 px wide canvas the copy starts at
        // x=200, and its rightmost 200 px fall outside the canvas.
        canvas.drawBitmap(shiftedBitmap, canvas.width / 6f, 0f, paint)
        // No Paint is passed here, so the input is drawn with default settings over the shifted
        // copy.
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        // Overlay resource blended over the result
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
        val bitmapOver = loadBitmap(context, listBitmap[1])
        // The overlay uses the same landscape test as the background, so both rotate together.
        val bitmapCenterCrop = if (canvas.width > canvas.height) {
            bitmapOver?.let { bitmapOverData ->
                return@let BitmapUtil.rotateBitmap(
                    bitmapOverData,
                    90F
                )
            }
        } else {
            bitmapOver
        }
        // The overlay is sized to the canvas through BitmapUtil.resizeBitmap instead of
        // createScaledBitmap.
        val bitmapResult = bitmapCenterCrop?.run {
            BitmapUtil.resizeBitmap(
                bitmapCenterCrop,
                canvas.width,
                canvas.height
            )
        }
        bitmapResult?.let {
            // This draw uses the paint with the OVERLAY xfermode set above, so the overlay blends
            // with the layers below it.
            canvas.drawBitmap(
                it,
                0f,
                0f,
                paint
            )
        }
        // The caller receives the composite before the grayscale pass.
        return resBitmap
    }
}
