/*
 * Blends a puzzle template over the first input bitmap with a linear burn blend on the GPU. The
 * template is picked by aspect ratio, rotated for landscape and scaled to the input size before
 * being wrapped as a blend filter and applied through BitmapUtil.applyGpuFilter. Each path that
 * cannot build the overlay calls onFail instead.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class PuzzleFilter : BaseFilter(13005, 13005), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        applyToView(view)
    }

    override fun getName(): String = "Puzzle"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        sourceView?.let { view ->
            val templates = loadPuzzleTemplates(view.context)
            // Two templates are indexed below. With fewer, nothing is applied and onFail runs.
            if (templates.size > 1) {
                // Example: 1920×1080 takes templates[1] rotated 90° and scaled to 1920×1080;
                // 1080×1920 takes templates[1] unrotated; 1080×1080 takes the first template.
                val width = iBitmap.first().width
                val height = iBitmap.first().height
                // Square images use the first template, others the second one, turned for landscape
                val filterOverlay = if (width == height) {
                    loadTemplateBitmap(view.context, templates.first())
                } else {
                    loadTemplateBitmap(view.context, templates[1])
                }?.let { bitmap ->
                    if (width > height) BitmapUtil.rotate(bitmap, 90f) else bitmap
                }?.let { bitmap ->
                    BitmapUtil.scaleTo(bitmap, width, height)
                }?.let { bitmap ->
                    BitmapUtil.createFilter(bitmap, GPUImageLinearBurnBlendFilter::class.java)
                }
                // A null from loadTemplateBitmap or any later step leaves no overlay and falls
                // through to onFail.
                filterOverlay?.let {
                    subscription.add(
                        BitmapUtil.applyGpuFilter(sourceView, it, iBitmap.first())
                            .applySchedulers()
                            .subscribe({ result -> onSuccess(result) }, { onFail() })
                    )
                } ?: run {
                    onFail.invoke()
                }
            } else {
                onFail.invoke()
            }
        } ?: run {
            // Without a sourceView no template can be loaded, since its context is needed.
            onFail.invoke()
        }
    }
}
