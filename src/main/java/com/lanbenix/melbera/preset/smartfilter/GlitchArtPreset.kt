package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import ed.c0_2
import ed.d0_2
import io.reactivex.rxjava3.disposables.a_2
import jp.co.cyberagent.android.gpuimage.GPUImageView
import preset.BaseFilter
import preset.ViewFilter
import app.shader.ChannelSplitFilter
import app.shader.ScanLineFilter

class GlitchArtPreset : BaseFilter(80049), ViewFilter {
    override fun setupView(view: GPUImageView) {
        applyToView(view)
    }

    override fun presetName(): String {
        return "Glitch Art"
    }

    override fun applyPreset(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyPreset(subscription, iBitmap, onSuccess, onFail)
        // The scan line filter is added before the channel shift, and the group receives the
        // filters in this list order.
        val gpuFilters = mutableListOf<c0_2>()
        val scanLineFilter = ScanLineFilter()
        scanLineFilter.setHeight(1000f)
        gpuFilters.add(scanLineFilter)
        val channelShiftFilter = ChannelSplitFilter().apply {
            shift = 3f
        }
        gpuFilters.add(channelShiftFilter)

        // iBitmap must not be empty: first() below throws on an empty list, and neither callback
        // is called.
        val filterGroup = d0_2(gpuFilters)
        // Both filters are applied to the first input bitmap as one group
        val disposable = BitmapUtil.applyFilter(
            getRenderer(),
            filterGroup,
            iBitmap.first()
        ).applySchedulers()
            .doOnError { onFail() }
            .subscribe(
                { onSuccess(it) },
                { onFail() }
            )
        // The caller's subscription holds the disposable, not this preset.
        subscription.b(disposable)
    }
}
