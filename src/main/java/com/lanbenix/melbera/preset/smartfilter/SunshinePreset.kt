/*
 * Lays an overlay picked by image shape over the first input bitmap, then applies a red curve and
 * a screen blend at strength 1.2. A GPUImageView must be bound through bindGpuImageView before
 * applyFilter runs. The overlay paths come from loadResourceList. createSunshine wraps the overlay
 * step in a Single, and flatMap chains it into BitmapUtil.applyFilterConfig, so the callbacks
 * receive only the final bitmap, on the main thread.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.subScribeAndObserveOnMainThread
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class SunshinePreset : BaseFilter(80032, 80008), ViewFilter {

    override fun getName(): String {
        return "Get More Sunshine"
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setupView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable, iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val view = getView()
            ?: error("Please set view first!!!")
        val ctx = view.context
        val paths = loadResourceList(ctx)
        // createSunshine reads indices 0 to 2, so at least three paths are needed; with fewer the
        // filter fails without throwing.
        if (paths.size <= 2) {
            onFail.invoke()
            return
        }

        val x = createSunshine(view.context, iBitmap.first(), paths).flatMap {
            BitmapUtil.applyFilterConfig(
                it, "@curve R(0, 0)(71, 74)(164, 165)(255, 255) " +
                        "@pixblend screen 0.94118 0.29 0.29 1 20", 1.2f
            )
        }
        subscription.add(
            x
                .subScribeAndObserveOnMainThread()
                .subscribe({
                    onSuccess.invoke(it)
                }, {
                    onFail.invoke()
                })
        )
    }


    private fun createSunshine(
        context: Context,
        bitmap: Bitmap,
        paths: List<String>
    ): Single<Bitmap> {
        return Single.create<Bitmap> {
            var rawBitmap = bitmap
            val w = rawBitmap.width
            val h = rawBitmap.height
            // Overlay variant by orientation: landscape, square, portrait
            val fileName = when {
                // For example, 1920×1080 takes paths[0], 1080×1080 takes paths[1], and 1080×1920
                // takes paths[2].
                w > h -> paths[0]
                w == h -> paths[1]
                else -> paths[2]
            }
            val sunBitmap = loadBitmap(context, fileName)
            // The overlay is stretched to exactly w×h without filtering, so it covers the source
            // pixel for pixel; if loading returns null, the source passes on unchanged.
            val scaledSunBitmap = sunBitmap?.let { source -> Bitmap.createScaledBitmap(source, w, h, false) }
            if (scaledSunBitmap != null) {
                rawBitmap = BitmapUtil.overlayBitmap(bottom = scaledSunBitmap, top = rawBitmap) ?: rawBitmap
            }
            it.onSuccess(rawBitmap)
        }
    }
}
