/*
 * Blends a bundled texture over the first input bitmap with a GPUImage linear-burn blend and
 * reports the result through callbacks. applyFilter first calls the base implementation, then
 * needs an image view from getImageView and at least one resource file. createLoadObservable turns
 * the first file into a blend filter sized to the image. The chain then flatMaps that filter into
 * BitmapUtil.applyFilter with the view and the original bitmap. The adapters at the bottom forward
 * the result or the failure to onSuccess and onFail.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.ViewFilter

class SpiralJigsawPuzzleFilter : BaseFilter(13001, 13001), ViewFilter {
    override fun getName(): String = "Spiral Jigsaw Puzzle"
    override fun bindGpuImageView(view: GPUImageView) {
        bindView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // With no image view, or with no resource files below, the method returns without calling
        // onSuccess or onFail.
        val view = getImageView() ?: return
        val context = view.context
        val lotties = getResourceFiles(context)
        val textures =
            if (lotties.isNotEmpty()) lotties else return
        // getImageView() is read again when the flatMap runs, rather than reusing the view
        // captured above, and only the first texture file is used.
        subscription.add(
            createLoadObservable(view, textures.first(), iBitmap.first()).flatMap { BitmapUtil.applyFilter(getImageView(), it, iBitmap.first()) }
                .applySchedulers().subscribe(SpiralSuccessConsumer(onSuccess), SpiralErrorConsumer(onFail))
        )
    }

    fun createLoadObservable(view: GPUImageView, fileName: String, bitmapOrigin: Bitmap): Single<GPUImageFilter> {
        return Single.create { observer ->
            val context = view.context
            // Any step that yields null leaves textureBitmap null. For a 1080x1920 portrait image,
            // the texture is rotated 90 degrees, resized to exactly 1080x1920, and then wrapped in
            // the blend filter.
            val textureBitmap = loadResourceBitmap(context, fileName)?.let { bit ->
                (
                    // Portrait images get the texture turned by 90 degrees
                    if (bitmapOrigin.width < bitmapOrigin.height) BitmapUtil.rotate(bit, 90f)
                    else bit
                )
                    ?.let { BitmapUtil.resize(it, bitmapOrigin.width, bitmapOrigin.height) }
                    ?.let { BitmapUtil.createFilter(it, GPUImageLinearBurnBlendFilter::class.java) }
            }
            // The null case becomes an IllegalStateException, which SpiralErrorConsumer turns into
            // a call to onFail.
            if (textureBitmap != null) {
                observer.onSuccess(textureBitmap)
            } else {
                observer.onError(IllegalStateException("Load Resource null"))
            }
        }
    }

    class SpiralSuccessConsumer<T : Any>(
        private val onSuccess: (Bitmap) -> Unit
    ) : Consumer<T> {
        override fun accept(t: T) {
            onResult(t as Bitmap)
        }

        fun onResult(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }

    class SpiralErrorConsumer<T : Any>(
        private val onFail: () -> Unit
    ) : Consumer<T> {
        override fun accept(t: T) {
            onError(t as Throwable)
        }

        fun onError(throwable: Throwable) {
            // The throwable is not passed on to onFail.
            onFail.invoke()
        }
    }
}
