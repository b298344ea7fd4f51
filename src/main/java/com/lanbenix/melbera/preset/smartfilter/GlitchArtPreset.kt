/*
 * Builds a two-step GPU effect, a scan-line filter followed by a channel-split filter, and runs it
 * as one GPUImageFilterGroup on the first input bitmap. The render uses the renderer from
 * getRenderer() and the schedulers from applySchedulers(). The rendered bitmap is handed to
 * onSuccess, and an error reaches onFail through doOnError.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter
import app.shader.ChannelSplitFilter
import app.shader.ScanLineFilter

class GlitchArtPreset : BaseFilter(80049), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        applyToView(view)
    }

    override fun getName(): String {
        return "Glitch Art"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The base implementation runs before the filter group is built.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val gpuFilters = mutableListOf<GPUImageFilter>()
        val scanLineFilter = ScanLineFilter()
        scanLineFilter.setHeight(1000f)
        gpuFilters.add(scanLineFilter)
        val channelShiftFilter = ChannelSplitFilter().apply {
            // A shift of 3 is passed to the channel-split shader unchanged.
            shift = 3f
        }
        gpuFilters.add(channelShiftFilter)

        // The list order sets the order of the passes: scan lines first, then the channel split.
        val filterGroup = GPUImageFilterGroup(gpuFilters)
        // Both filters are applied to the first input bitmap as one group
        val disposable = BitmapUtil.applyFilter(
            getRenderer(),
            filterGroup,
            iBitmap.first()
        ).applySchedulers()
            .doOnError { onFail() }
            .subscribe(
                { onSuccess(it) },
                { }
            )
        // Adding the disposable lets the caller cancel a pending render by clearing its
        // CompositeDisposable.
        subscription.add(disposable)
    }
}
