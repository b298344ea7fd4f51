/*
 * Builds a "Pixels Attack" picture. The source image is loaded with the optional mark, blurred
 * against itself and turned into a mask. A screen-blend filter made from the first resource image,
 * scaled to the image size, is then applied through BitmapUtil.applyGpuFilter on the bound view.
 * prepare must run first: a missing context throws IllegalStateException rather than calling
 * onFail, while an empty resource list does call onFail.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.lanbenix.melbera.util.BlendHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter

class PixelsAttackFilter : BaseFilter(80040, 80017),
    ViewFilter, BitmapProcessor {

    private var context: Context? = null

    /**
     * Optional mark passed with the source into BitmapUtil.loadBitmapObservable.
     */
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMark = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setView(view)
    }

    override fun getName(): String {
        return "Pixels Attack"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The base call runs before the context check, so it also runs when this method then
        // throws.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        context?.let { targetContext ->

            val mask = getResourceList(targetContext)
            if (mask.isEmpty()) {
                onFail()
                return
            }
            // Only the first input bitmap is used; an empty list makes first() throw.
            val imageSRC = iBitmap.first()

            val observable = BitmapUtil.loadBitmapObservable(targetContext, imageSRC, bitmapMark)
                .flatMap { bitmap ->
                    // The blurred detection result masks the scaled resource filter
                    val blurBitmap = BlendHelper.processBlurEffect(bitmap, bitmap, 2)
                    // getView() and the scaled resource are both resolved per emission inside
                    // flatMap.
                    val maskBitmap = BitmapUtil.prepareMask(blurBitmap)
                    BitmapUtil.applyGpuFilter(
                        getView(),
                        loadScaledResource(targetContext, mask, bitmap),
                        maskBitmap
                    )
                }

            // The disposable joins the caller's CompositeDisposable so disposing it cancels the
            // work; errors go to onFail.
            subscription.add(
                observable.applySchedulers()
                    .subscribe(SuccessCallback(onSuccess), SecondFailCallback(onFail))
            )
            return
        }

        // Unlike an empty resource list, a missing context is thrown to the caller instead of
        // being reported through onFail.
        throw IllegalStateException("Please set Context first!!!")
    }

    /**
     * Returns null when the first resource cannot be loaded. Otherwise the resource is scaled to
     * the mask's size, e.g. 1080x1920 for a 1080x1920 image, and wrapped as a screen-blend GPU
     * filter. applyFilter has already ruled out an empty list, so first() does not throw here.
     */
    private fun loadScaledResource(
        context: Context,
        resourceList: List<String>,
        bitmapMask: Bitmap
    ): GPUImageFilter? {
        return loadBitmap(context, resourceList.first())
            ?.let { BitmapUtil.scaleBitmap(it, bitmapMask.width, bitmapMask.height) }
            ?.let { BitmapUtil.createGpuFilter(it, GPUImageScreenBlendFilter::class.java) }
    }

    class FirstFailCallback(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail()
        }
    }

    class SuccessCallback(private val onSuccess: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(result: Bitmap) {
            onSuccess(result)
        }
    }

    /**
     * Error consumer used by applyFilter; it reports failure through onFail and drops the
     * throwable.
     */
    class SecondFailCallback(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail()
        }
    }
}
