/*
 * Applies a soft-light blend to the first input bitmap. The blend layer is the first asset that
 * listFiles returns for the bound view's context. The view must be bound first, and the result or
 * failure goes to the given callbacks through a Single that is added to the subscription.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class SensationFilter : BaseFilter(80055, 80055), ViewFilter {

    override fun getName(): String = "Sensation"

    override fun bindGpuImageView(view: GPUImageView) {
         applyToView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        (view
            ?: throw IllegalStateException("Please set view first !!")).also { view ->
            val assets = listFiles(view.context)
            if (assets.isNotEmpty()) {
                val bitmap = loadBitmap(view.context, assets.first())
                // If loadBitmap returns null, filter stays null and is passed to applyFilter
                // unchanged.
                val filter = bitmap?.let {
                    BitmapUtil.BitmapLoader.createFilter(it, GPUImageSoftLightBlendFilter::class.java)
                }

                BitmapUtil.BitmapLoader.applyFilter(
                    view = this
                        .view,
                    filter = filter,
                    bitmap = iBitmap.first()
                )
                    .applySchedulers()
                    .subscribe({ result -> onSuccess(result) }, { onFail() })
                    .also { subscription.add(it) }
            } else {
                // With no assets listed, there is no blend layer, so the call fails at once.
                onFail.invoke()
            }
        }
    }
}
