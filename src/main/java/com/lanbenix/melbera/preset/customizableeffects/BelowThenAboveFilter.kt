/*
 * Stacks two bitmaps vertically into one image so that the upper part overlaps the lower.
 * applyFilter checks that there are at least two inputs, runs the merge inside a Single on the
 * schedulers from applySchedulers, and reports through onSuccess or onFail. The Single's
 * subscription is added to the caller's CompositeDisposable. The merge frames the second input
 * with frameTop and the first with frameBottom, makes their widths equal, and draws the lower one
 * first so that the upper one covers the overlap.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single

/**
 * Filter nhận vào 2 ảnh trong chính xác thứ tự
 * Ảnh 1 => Ảnh nằm dưới, ảnh 2 nằm trên
 */
class BelowThenAboveFilter : BaseFilter(40014) {
    override fun getImageCount(): Int {
        return 2
    }

    override fun getName(): String {
        return "Below then Above"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // With fewer than two bitmaps, onFail runs at once and nothing is subscribed; bitmaps past
        // the second are ignored.
        if (iBitmap.size > 1) {
            subscription.add(
                createPairObservable(iBitmap).applySchedulers()
                    .subscribe(
                        { onSuccess.invoke(it) },
                        { onFail.invoke() }
                    )
            )
        } else {
            onFail.invoke()
        }
    }

    private fun createPairObservable(bitmaps: List<Bitmap>): Single<Bitmap> {
        // An exception thrown while merging reaches onFail through the error callback of
        // subscribe.
        return Single.create { emitter ->
            emitter.onSuccess(mergeBelowAbove(bitmaps[1], bitmaps.first()))
        }
    }


    private fun mergeBelowAbove(bitmap: Bitmap, bitmap1: Bitmap): Bitmap {
        var getBitmap1 = frameTop(bitmap, bitmap.height /3)
        var getBitmap2 = frameBottom(bitmap1, bitmap1.height /3)
        // Scale one of the two framed images so that both have the same width
        if (getBitmap1.width > getBitmap2.width){
            // Example: widths 300 and 200 with a height of 200 scale getBitmap2 to 300x300; equal
            // widths take the else branch, which keeps the size.
            getBitmap2 = Bitmap.createScaledBitmap(getBitmap2, getBitmap1.width, (getBitmap2.height.toFloat() * getBitmap1.width / getBitmap2.width).toInt(), false)
        }else{
            getBitmap1 = Bitmap.createScaledBitmap(getBitmap1, getBitmap2.width, (getBitmap1.height.toFloat() * getBitmap2.width / getBitmap1.width).toInt(), false)
        }

        // Overlap is two fifths of the top image's height: two 300-pixel images give 600 - 120 =
        // 480.
        val mergedBitmap = Bitmap.createBitmap(getBitmap2.width , getBitmap1.height + getBitmap2.height - ((getBitmap1.height +getBitmap1.height)/5),Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mergedBitmap)
        val bottomTopDiff = mergedBitmap.height - getBitmap2.height
        // The bottom image is aligned to the bottom edge (y = 480 - 300 = 180), and the top image
        // drawn at y = 0 then covers rows 180 to 300.
        canvas.drawBitmap(getBitmap2, 0f, bottomTopDiff.toFloat(), null)
        canvas.drawBitmap(getBitmap1, 0f, 0f, null)
        return mergedBitmap
    }

    /**
     * Pads the bitmap on a white canvas, with space/2 on the left and space above, clips, then
     * crops back to the original size; for 300x300 with space 100 the canvas is 400x400.
     */
    private fun frameTop(bitmap: Bitmap, space: Int): Bitmap {
        var newBitmap = Bitmap.createBitmap(
            bitmap.width + space,
            bitmap.height + space,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, space/2f, space.toFloat(), null)

        var clipPath = Path()
        clipPath.moveTo(0f, 0f)
        clipPath.lineTo((newBitmap.width).toFloat() , 0f,)
        clipPath.lineTo((newBitmap.width).toFloat(), (newBitmap.height.toFloat() -space))
        clipPath.lineTo(0f,  (newBitmap.height.toFloat() -space))
        clipPath.lineTo(0f, 0f)
        clipPath.close()
        newBitmap = BitmapUtil.applyClipPath(newBitmap, space/2, clipPath)
        // Crops from x = space/2, y = space, which is the offset the bitmap was drawn at, assuming
        // applyClipPath keeps the canvas size.
        return Bitmap.createBitmap(newBitmap, space/2, space, newBitmap.width-space, newBitmap.height-space)

    }

    private fun frameBottom(bitmap: Bitmap, space: Int): Bitmap {
        var newBitmap = Bitmap.createBitmap(
            bitmap.width + space,
            bitmap.height + space,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(newBitmap)
        canvas.drawColor(Color.WHITE)
        // Mirrors frameTop, but the bitmap sits at the top with the padding below, so the final
        // crop starts at y = 0.
        canvas.drawBitmap(bitmap, space/2f, 0f, null)
        var clipPath = Path()
        clipPath.moveTo(0f, space/2f)
        clipPath.lineTo((newBitmap.width).toFloat() , space/2f,)
        clipPath.lineTo((newBitmap.width).toFloat(), (newBitmap.height.toFloat()))
        clipPath.lineTo(0f,  (newBitmap.height.toFloat()))
        clipPath.lineTo(0f, space/2f)
        clipPath.close()
        newBitmap = BitmapUtil.applyClipPath(newBitmap, space/2, clipPath)
        return Bitmap.createBitmap(newBitmap, space/2, 0, newBitmap.width-space, newBitmap.height-space)

    }

}
