/*
 * Turns the first input bitmap into a grayscale composite framed by a color mask and border, with
 * a light overlay on top. A GPUImageView must be bound through bindGpuImageView before applyFilter
 * runs. Two Singles run side by side: one masks the original with a scaled drawable and lays a
 * scaled border over it, the other renders a grayscale copy through the view. Their results are
 * zipped and blended, the light drawable is blended over that, and the outcome reaches onSuccess.
 */
package app.filter3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.filter.BaseFilter
import app.filter.ViewFilter
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class WantItInColorFilter : BaseFilter(0), ViewFilter {
    /**
     * Stores the view that applyFilter later reads from filterView; skipping this call makes
     * applyFilter throw.
     */
    override fun bindGpuImageView(view: GPUImageView) = super.setView(view)

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        val view = this.filterView ?: run {
            throw IllegalStateException("Please set view first!!")
        }

        val bitmapResource = BitmapFactory.decodeResource(
            view.resources,
            R.drawable.i_want_it_color
        )
        val bitmapResourceBorder = BitmapFactory.decodeResource(
            view.resources, R.drawable.i_want_it_color_border
        )

        // Only the first bitmap is used; an empty list makes first() throw NoSuchElementException
        // here.
        val newImage = iBitmap.first()
        // The light overlay is resized to the input's exact width and height without bilinear
        // filtering, so it lines up pixel for pixel in the final blend.
        val bitmapResourceLight = BitmapFactory.decodeResource(
            view.resources,
            R.drawable.light
        ).let { Bitmap.createScaledBitmap(it, newImage.width, newImage.height, false) }

        // The !! assertions throw if BitmapFactory returned null for either drawable.
        val scaleAndBlendObservable = createScaleAndBlendObservable(newImage, bitmapResource!!, bitmapResourceBorder!!)
        val loadBitmapObservable = BitmapUtil.loadBitmap(view, GPUImageGrayscaleFilter(), newImage)

        // Blend the bordered image with the view-filtered image, then blend the light overlay on top
        val zippedData = Single.zip(scaleAndBlendObservable, loadBitmapObservable, ::Pair)
        val blendedBitmap = zippedData.flatMap { (bitmapSrc, bitmapFilter) ->
            createBlendObservable(bitmapSrc, bitmapFilter)
        }

        // The light bitmap goes in as the destination and the earlier composite as the filter,
        // mirroring the argument order used in createBlendObservable.
        val finalResult = blendedBitmap.flatMap { bitmapSrc ->
            createBlendObservable(bitmapResourceLight, bitmapSrc)
        }
        // Keeping the disposable in the caller's CompositeDisposable lets the caller cancel the
        // work; any error is dropped and only onFail is called.
        subscription.add(
            finalResult.applySchedulers()
                .subscribe(onSuccess, { onFail() })
        )
    }

    private fun createScaleAndBlendObservable(bitmapOrigin: Bitmap, bitmapResource: Bitmap, bitmapResourceBorder: Bitmap): Single<Bitmap> {
        return Single.create { emitter: SingleEmitter<Bitmap> ->
            val newImageResource = Bitmap.createScaledBitmap(bitmapResource, bitmapOrigin.width, bitmapOrigin.height, false)
            val newImageBorder = Bitmap.createScaledBitmap(bitmapResourceBorder, bitmapOrigin.width, bitmapOrigin.height, false)
            val bitmapMaskColor = BitmapUtil.applyMask(bitmapOrigin, newImageResource)
            val finalResult = BitmapUtil.blendBitmaps(newImageBorder, bitmapMaskColor)
            emitter.onSuccess(finalResult)
        }
    }

    private fun createBlendObservable(
        bitmapDst: Bitmap,
        bitmapFilter: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter: SingleEmitter<Bitmap> ->
            val blendedBitmap = BitmapUtil.blendBitmaps(bitmapDst, bitmapFilter)
            emitter.onSuccess(blendedBitmap)
        }
    }

    override fun getName(): String {
        return "I Want It In Color"
    }
}
