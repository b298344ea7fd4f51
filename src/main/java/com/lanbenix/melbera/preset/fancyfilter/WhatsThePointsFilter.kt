/*
 * Builds the "What's The Points" effect in two passes. A text script of GPU adjustments is applied
 * to the first input bitmap, and that result feeds a multiply blend followed by a colour lookup,
 * rendered through the bound GPUImageView. Both passes run in one Rx chain whose disposable joins
 * the caller's CompositeDisposable, and without a bound view the filter fails at once.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class WhatsThePointsFilter : BaseFilter(13003), ViewFilter {

    override fun getName(): String {
        return "What's The Points"
    }

    override fun bindGpuImageView(view: GPUImageView) {
        applyToView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // A view is needed because the lookup image is decoded from its context's resources and
        // the group is rendered with it; if there is none, onFail is called directly.
        currentView()?.let { view ->
            val script =
                "@adjust brightness -0.6 " +
                        "@adjust saturation 0 " +
                        "@style halftone 8 "
            // The script steps run in order: brightness down by 0.6, saturation to 0, then a
            // halftone of 8.
            val disposable = BitmapUtil.applyGpuEffects(iBitmap.first(), script)
                .flatMap { bitmap ->
                    val filter1 = BitmapUtil.createFilter(bitmap, GPUImageMultiplyBlendFilter::class.java)
                    val filter2 = GPUImageLookupFilter()
                    // The lookup table bitmap is decoded again each time the chain runs.
                    filter2.setBitmap(
                        BitmapFactory.decodeResource(
                            view.context.resources,
                            R.drawable.filter_1975_c
                        )
                    )
                    // The group applies the filters in list order, so the lookup recolours the
                    // output of the blend.
                    val filterGroup = GPUImageFilterGroup(arrayListOf(filter1, filter2))
                    // The scripted bitmap only feeds the blend filter; this renders the original
                    // first bitmap, not the scripted one.
                    BitmapUtil.applyFilterGroup(view, filterGroup, iBitmap.first())
                }
                .applySchedulers()
                .subscribe({
                    onSuccess(it)
                }, { onFail() })

            subscription.add(disposable)
        } ?: onFail()
    }

}
