/*
 * Blurs an image with a GPU zoom blur and blends the masked subject back in. prepare and
 * setBitmapMark store the context and mask that applyFilter reads later, so they should run first.
 * applyFilter zips two Single sources built from the first input into one bitmap and reports it
 * through the callbacks.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import factory.ZoomBlurFilterFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter
import io.reactivex.rxjava3.core.Single

/**
 * GPU zoom blur combined with the masked subject layer.
 */
class RadialBlurSmartFilter :
    BaseFilter(80001), ViewFilter, BitmapProcessor {
    override fun getName(): String = "RadialBlurEffect"

    private var context: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setupView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // The blur size is fixed at 1.5, and the factory result is cast, so a factory that returns
        // another filter type throws ClassCastException.
        val blurFilter = (ZoomBlurFilterFactory().create() as GPUImageZoomBlurFilter)
            .apply { setBlurSize(1.5f) }

        // Only the first bitmap in the list is used, and an empty list makes first() throw before
        // anything is subscribed.
        val portrait =
            BitmapUtil.loadWithMask(context, iBitmap.first(), bitmapMask)
        val filtered =
            BitmapUtil.applyGpuFilter(getGpuImage(), blurFilter, iBitmap.first())

        // zip emits only after both sources succeed, passing the masked subject first and the
        // blurred image second; an error from either one fails the result.
        val combined: Single<Bitmap> =
            Single.zip(portrait, filtered) { bt1: Bitmap, bt2: Bitmap ->
                BitmapUtil.blendBitmaps(bt1, bt2)
            }

        // Adding the subscription to the caller's CompositeDisposable lets the caller cancel work
        // that is still running.
        subscription.add(
            combined
                .applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail.invoke() })
        )
    }
}
