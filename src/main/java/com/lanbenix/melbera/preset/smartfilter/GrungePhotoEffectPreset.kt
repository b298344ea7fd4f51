/*
 * Produces a grunge look for the bound view's picture by running a CGE multi-effect script on the
 * first input bitmap, then overlaying the first loaded resource image stretched to the photo's
 * size. applyFilter checks the current view and resource list, then subscribes the Single built by
 * createEffectObservable and adds it to the caller's CompositeDisposable, so disposing that
 * container stops delivery. A missing resource list or an error raised in the chain is reported
 * through onFail; otherwise the finished bitmap goes to onSuccess.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single
import org.wysaid.nativePort.CGENativeLibrary

class GrungePhotoEffectPreset :
    BaseFilter(80046, 80011),
    ViewFilter {
    override fun getName(): String {
        return "Grunge Photo Effect"
    }

    override fun bindGpuImageView(view: GPUImageView) {
        applyToView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // With no current view this throws to the caller instead of calling onFail.
        val view = getCurrentView() ?: throw IllegalStateException("Please set view first!!!")
        val lsResource = loadResourceList(view.context)
        if (lsResource.isEmpty()) {
            onFail()
            return
        }

        // Only the first input bitmap is processed, so an empty list makes first() throw before
        // anything is subscribed. Errors reach onFail through doOnError, and the empty error
        // consumer keeps RxJava from raising an unhandled-error exception.
        subscription.add(
            createEffectObservable(view.context, iBitmap.first(), lsResource)
                .applySchedulers()
                .doOnError { onFail() }
                .subscribe({ result -> onSuccess(result) }, { })
        )
    }

    private fun createEffectObservable(
        context: Context,
        bitmapOrigin: Bitmap,
        lsResource: List<String>
    ): Single<Bitmap> {
        // The work runs only when subscribed, on whatever schedulers applySchedulers sets.
        return Single.create { e ->
            val scriptApplyGainstBitmap =
                "@adjust hsv -0.7 0.5 -0.7 -0.7 -0.7 0.5 @pixblend ol 0.07059 0.60391 0.57254 1 25"

            val bitmapGain = CGENativeLibrary.filterImage_MultipleEffects(
                bitmapOrigin,
                scriptApplyGainstBitmap,
                0.8f
            )

            // The resource is scaled to the source size only when it could be loaded
            val bitmapLutResource = loadBitmap(context, lsResource.first())?.let {
                // Scaling ignores aspect ratio, so a 512x512 resource becomes 1080x720 for a
                // 1080x720 photo, which lines it up pixel for pixel with the adjusted image.
                Bitmap.createScaledBitmap(
                    it,
                    bitmapOrigin.width,
                    bitmapOrigin.height,
                    false
                )
            }

            var gpuImageOutput = bitmapGain

            // If the resource failed to load or overlayBitmap returns null, the output stays the
            // script-adjusted bitmap.
            if (bitmapLutResource != null) {
                val overlay = BitmapUtil.overlayBitmap(
                    bitmapLutResource,
                    bitmapGain!!
                )
                if (overlay != null) {
                    gpuImageOutput = overlay
                }
            }

            e.onSuccess(gpuImageOutput)
        }
    }
}
