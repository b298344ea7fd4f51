/*
 * Builds a negative-style photo from the first input bitmap. That bitmap is rendered through a
 * grayscale, invert and contrast chain on a shared GPUImageView to make a background. A face is
 * then detected in the original, cropped, run through the same chain plus an optional difference
 * blend with a bundled image, and drawn over that background. Every GPU pass goes through
 * renderFilterOnView, which reuses the one view set by bindGpuImageView and captures it after a
 * delay, so the passes are chained as Singles and run one after another. Results and failures
 * reach the caller through onSuccess and onFail.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single
import app.filter.BaseFilter
import app.filter.ViewFilter

class PosinegativePreset() : BaseFilter(80041, 80018), ViewFilter  {

    override fun getName(): String {
        return "Posinegative"
    }

    override fun applyFilter(
        disposableGroup: CompositeDisposable,
        bitmaps: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(disposableGroup, bitmaps, onSuccess, onFail)
        // The view must be bound through bindGpuImageView before this call; without it this throws
        // instead of calling onFail.
        val glFilterView = getGpuImageView() ?: throw IllegalStateException("Please set context first!!!")
        val filterBgList = getResourceNames(glFilterView.context)
        // Only the first resource name is used later; an empty list fails before any rendering
        // starts.
        if (filterBgList.isEmpty()) {
            onFail.invoke()
            return
        }
        disposableGroup.add(
            doFilterBitmap(glFilterView, GPUImageFilterGroup(arrayListOf<GPUImageFilter>(GPUImageGrayscaleFilter(), GPUImageColorInvertFilter(), GPUImageContrastFilter(1.2f))), bitmaps.first())
                .flatMap {
                    // Here it is the captured background from the first pass; flatMap starts the
                    // face pass only after that capture, since both passes share the one view.
                    cutObjectFromBitmap(glFilterView, bitmaps.first(), it, filterBgList.first())
                }.applySchedulers()
                .subscribe({ onSuccess.invoke(it) }, { onFail.invoke() })
        )
    }

    private fun drawFaceOverBackground(bitmapObject: Bitmap, background: Bitmap, face: Face): Bitmap {
        val centerX = face.boundingBox.centerX()
        val centerY = face.boundingBox.centerY()
        // With a box whose left is 100 and width is 80, centerX is 140 and left comes back to 100;
        // with adjustXPosition at 40 the face is drawn at x = 60.
        val left = centerX - face.boundingBox.width() / 2f
        val top = centerY - face.boundingBox.height() / 2f
        val adjustXPosition = face.boundingBox.width()/2

        // The output takes the background's size and config, so any part of the face drawn outside
        // it is clipped.
        val returnBitmap = Bitmap.createBitmap(background.width, background.height, background.config)
        val canvas = Canvas(returnBitmap)
        val paint = Paint()

        canvas.drawBitmap(bitmapObject, left-adjustXPosition, top, paint)
        //  Mode have to put on the next image
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        // DST_OVER paints the background only beneath pixels the face has not already covered, so
        // the face stays on top.
        canvas.drawBitmap(background, 0f, 0f, paint)
        return returnBitmap;
    }

    private fun cutObjectFromBitmap(
        glFilterView: GPUImageView,
        bitmapOrigin: Bitmap,
        background: Bitmap,
        resourceName : String
    ): Single<Bitmap> =
        Single.create { emitter ->
            BitmapUtil.detectFace(bitmapOrigin, { faceDetail: Face ->
                // Face detected: cut it out of the original bitmap
                val faceBitmap = BitmapUtil.cropFace(bitmapOrigin, faceDetail)

                // If no bitmap loads, filterProperty is null and the difference blend step is left
                // out of the chain.
                val filterBgBitMap : Bitmap? = loadBitmap(glFilterView.context, resourceName)
                val filterProperty : GPUImageFilter? = filterBgBitMap?.let {
                    BitmapUtil.createFilter(
                        it,
                        GPUImageDifferenceBlendFilter::class.java
                    )
                }

                // Build filter list
                val emitFilterList = mutableListOf<GPUImageFilter>()
                emitFilterList.add(GPUImageGrayscaleFilter())
                emitFilterList.add(GPUImageColorInvertFilter())
                emitFilterList.add(GPUImageContrastFilter(1.2f))
                if (filterProperty != null) {
                    emitFilterList.add(filterProperty)
                }

                // Passing true resizes the view to the cropped face before rendering, so the
                // capture matches the face's dimensions.
                renderFilterOnView(
                    glFilterView,
                    GPUImageFilterGroup(emitFilterList),
                    faceBitmap,
                    {
                        // Return final image
                        val returnBitmap = drawFaceOverBackground(it, background, faceDetail)
                        emitter.onSuccess(returnBitmap)
                    },
                    true
                )
            }, {
                // Any face detection failure becomes an IllegalStateException, which reaches the
                // caller's onFail through the subscribe error handler.
                emitter.onError(IllegalStateException())
            })
        }

    private fun doFilterBitmap(
        glFilterView: GPUImageView,
        filter: GPUImageFilter,
        bitmap: Bitmap,
        isSetSize: Boolean = false
    ): Single<Bitmap> =
        Single.create { emitter ->
            renderFilterOnView(glFilterView, filter, bitmap, {
                // This Single only ever emits success; if the delayed capture never runs, it stays
                // pending.
                emitter.onSuccess(it)
            }, isSetSize)
        }

    private fun renderFilterOnView(
        glFilterView: GPUImageView,
        filter: GPUImageFilter,
        bitmap: Bitmap,
        onSuccess: (Bitmap) -> Unit,
        isSetSize: Boolean = false
    ) {
        if (isSetSize) {
            // The same params object is reassigned so the view picks up the changed width and
            // height.
            glFilterView.layoutParams = glFilterView.layoutParams.also {
                it.height = bitmap.height
                it.width = bitmap.width
            }
        }
        glFilterView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        glFilterView.setImage(bitmap)
        glFilterView.setFilter(filter)
        glFilterView.requestRender()

        // Give the view time to render before capturing the result
        Handler(Looper.getMainLooper()).postDelayed({
            // Capture runs on the main thread 200 ms after requestRender, and whatever the view
            // shows then becomes the result.
            onSuccess.invoke(glFilterView.capture())
        }, 200)
    }

    override fun bindGpuImageView(view: GPUImageView) {
      // Stores the view that applyFilter later retrieves through getGpuImageView.
      setGpuImageView(view)
    }
}
