/*
 * Prepares bitmaps and filter presets for the editor. It rotates a decoded image by the
 * orientation its EXIF data reports, shrinks it to fit a bounding size, and sizes and wires up
 * whichever preview view a preset uses. correctOrientation hands the turn to rotateBitmap.
 * applyPresetSize and applyPreset branch on the preset's runtime type, so a preset gets the
 * handling of every type it implements. No method keeps state between calls.
 */
package com.lanbenix.melbera.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import exif.ExifReader
import jp.co.cyberagent.android.gpuimage.GPUImageView
import project.android.imageprocessing.EditPipeline
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.CollagePreset2
import app.filter.EffectProcessor
import app.filter.ViewFilter
import project.android.imageprocessing.FastImageProcessingView
import kotlin.math.max

object EditorBitmapUtil {
    fun correctOrientation(
        contentResolver: ContentResolver,
        uri: Uri,
        bitmap: Bitmap,
    ): Bitmap {
        var bitmapResult = bitmap
        // The stream is opened only to read the EXIF header. The finally block closes it even when
        // reading or rotating throws, and a null stream leaves the bitmap unchanged.
        val inputStream = contentResolver.openInputStream(uri)
        try {
            val exifReader =
                inputStream?.let { ExifReader(it) }
            // an orientation of 1 needs no rotation
            if (exifReader != null &&
                exifReader.getOrientation() != 1
            ) {
                // The reader's orientation value is passed straight through as the rotation angle
                // in degrees.
                bitmapResult =
                    rotateBitmap(bitmap, exifReader.getOrientation().toFloat())
            }
        } finally {
            inputStream?.close()
        }
        return bitmapResult
    }

    fun scaleToFit(
        size: Point,
        bitmap: Bitmap,
    ): Bitmap {
        val maxWidth = size.x.toFloat()
        val maxHeight = size.y.toFloat()

        val srcWidth = bitmap.width.toFloat()
        val srcHeight = bitmap.height.toFloat()

        // The larger ratio wins, so both sides fit inside the box and the aspect ratio is kept.
        // For example, a 2000x1000 bitmap in a 1000x800 box gives ratios 2.0 and 1.25, so 2.0 is
        // used and the result is 1000x500.
        val factor =
            max(
                (srcWidth / maxWidth),
                (srcHeight / maxHeight),
            )

        var bitmapResult = bitmap
        // The bitmap is only ever shrunk, and a bitmap already inside the box is returned as is.
        // Filtering is turned off for the scale.
        if (srcWidth > maxWidth || srcHeight > maxHeight) {
            bitmapResult =
                Bitmap.createScaledBitmap(
                    bitmap,
                    (srcWidth / factor).toInt(),
                    (srcHeight / factor).toInt(),
                    false,
                )
        }
        return bitmapResult
    }

    fun rotateBitmap(
        source: Bitmap,
        angle: Float,
    ): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // createBitmap sizes the output to the rotated bounds, so a 90-degree turn swaps width and
        // height. The final true turns on filtering.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    fun applyPresetSize(
        mPreset: BaseFilter,
        fastImageProcessingView: FastImageProcessingView?,
        gpuImageView: GPUImageView?,
        bm: Bitmap,
    ) {
        // set size
        if (mPreset is EffectProcessor && fastImageProcessingView != null) {
            val layoutParams = fastImageProcessingView.layoutParams
            layoutParams.height = bm.height
            layoutParams.width = bm.width
            fastImageProcessingView.layoutParams = layoutParams
        }

        if (mPreset is ViewFilter && gpuImageView != null) {
            val layoutParams = gpuImageView.layoutParams
            layoutParams.height = bm.height
            layoutParams.width = bm.width
            gpuImageView.layoutParams = layoutParams
        }
    }

    fun applyPreset(
        context: Context,
        mPreset: BaseFilter,
        pipeline: EditPipeline,
        fastImageProcessingView: FastImageProcessingView,
        gpuImageView: GPUImageView,
    ) {
        // A preset that matches several of these types goes through each matching step, in this
        // order.
        if (mPreset is EffectProcessor) {
            mPreset.bindFastImageView(fastImageProcessingView)
            mPreset.attachToPipeline(pipeline)
        }

        if (mPreset is ViewFilter) {
            mPreset.bindGpuImageView(gpuImageView)
        }

        if (mPreset is BitmapProcessor) {
            mPreset.prepare(context)
        }

        if (mPreset is CollagePreset2) {
            mPreset.prepare(context)
        }
    }
}
