package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import ed.c0
import ed.d0
import ed.e1
import ed.f0
import io.reactivex.rxjava3.disposables.a
import jp.co.cyberagent.android.gpuimage.GPUImageView
import preset.BaseFilter
import preset.ViewFilter

class PixelationFilter : BaseFilter(13017), ViewFilter {
    override fun setupGpuView(view: GPUImageView) {
        applyToView(view)
    }

    override fun filterName(): String = "Pixelation"

    override fun process(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.process(subscription, iBitmap, onSuccess, onFail)
        // Only the first input bitmap is filtered. On an empty list first() throws before any GPU
        // work is scheduled.
        subscription.b(
            BitmapUtil.applyGpuFilter(
                sourceView = sourceView,
                gpuFilter = d0(arrayListOf<c0>(
                    e1().apply {
                        // This value is set on the filter instance before it is added to the
                        // group, so it is already in place when the group is built.
                        D(10f)
                    },
                    f0(0.5f)
                )),
                bitmap = iBitmap.first()
            ).applySchedulers()
                .L1({ result -> onSuccess(result) }, { onFail() })
        )
    }
}
