/*
 * Produces a "Slightly 3D" look for the first bitmap of the input list as one RxJava chain. A
 * masked render and a contrast render run together and are zipped into a two-element list. A
 * channel-shifted render is then blended with list item 0, composited over list item 1, and drawn
 * under a drawable overlay. prepare must run before applyFilter, and the gpuImageView given to
 * bindGpuImageView serves every GPU render step.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.withDefaults
import com.lanbenix.melbera.util.BitmapUtil
import effect.BitmapEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter as ContrastEffect
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.shader.ChannelShiftFilter

class Slightly3DFilter : BaseFilter(80014), ViewFilter, BitmapProcessor {

    /**
     * Stays null until prepare runs; applyFilter throws IllegalStateException while it is null.
     */
    private var context: Context? = null
    /**
     * May be null, and is passed to applyMaskedFilter as it is.
     */
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmapMask: Bitmap?) {
        this.bitmapMask = bitmapMask
    }

    override fun getName(): String {
        return "Slightly 3D"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Make sure context had set
        val context = this.context ?: throw IllegalStateException("Please set Context first!!!")
        // The disposable joins the caller's CompositeDisposable, so disposing that container
        // cancels every stage still pending.
        subscription.add(
            Single.zip(
                // Get detected bitmap | background
                BitmapUtil.applyMaskedFilter(
                    context = context,
                    originalBitmap = iBitmap.first(),
                    maskBitmap = bitmapMask
                ),
                // Contrast effect
                BitmapUtil.renderToBitmap(
                    gpuImageView = gpuImageView,
                    effect = ContrastEffect(CONTRAST_VALUE),
                    originalBitmap = iBitmap.first()
                ),
                BitmapPairFunction
            ).flatMap { listBitmap ->
                // Channel shift, then blend with detected bitmap and background
                BitmapUtil.renderToBitmap(
                    gpuImageView = gpuImageView,
                    effect = ChannelShiftFilter().apply {
                        // Uses CHANNEL_SHIFT, so this render always starts again from the
                        // untouched input, not from either zipped result.
                        setShiftAmount(CHANNEL_SHIFT)
                    },
                    originalBitmap = iBitmap.first()
                ).flatMap(BlendFirstFunction(this, listBitmap))
                    .flatMap(BlendSecondFunction(this, listBitmap))
                    .flatMap(WildBirdOverlayFunction(this, context))
            }
                .withDefaults()
                .subscribe(
                    SuccessCallbackConsumer(onSuccess),
                    ErrorCallbackConsumer(onFail)
                )
        )
    }

    /**
     * Runs the blend inside Single.create, so an exception from BitmapUtil.blend reaches the error
     * consumer instead of escaping the flatMap.
     */
    private fun blendFilterSingle(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Single<Bitmap> =
        Single.create<Bitmap> { emitter ->
            emitter.onSuccess(BitmapUtil.blend(bitmapFilter, bitmapDetect))
        }

    private fun blendBackgroundSingle(bitmapDetect: Bitmap, bitmapBackground: Bitmap): Single<Bitmap> =
        Single.create<Bitmap> { emitter ->
            emitter.onSuccess(BitmapUtil.blendBackground(bitmapDetect, bitmapBackground))
        }

    override fun bindGpuImageView(view: GPUImageView) {
        // Each render reads gpuImageView when its stage builds, so the WildBirdOverlayFunction
        // stage sees whatever view is bound by then.
        gpuImageView = view
    }

    private companion object {
        const val CHANNEL_SHIFT = 4.0F
        const val CONTRAST_VALUE = 1.5F
    }

    /**
     * Order sets the list indexes: the masked render is item 0 and the contrast render is item 1.
     * BlendFirstFunction and BlendSecondFunction depend on this.
     */
    private object BitmapPairFunction : BiFunction<Bitmap, Bitmap, ArrayList<Bitmap>> {
        override fun apply(bitmapDetect: Bitmap, background: Bitmap): ArrayList<Bitmap> {
            return arrayListOf(bitmapDetect, background)
        }
    }

    /**
     * Decodes R.drawable.wildbird again each time apply runs, then renders it as an overlay on the
     * composited bitmap.
     */
    private class WildBirdOverlayFunction(
        private val filter: Slightly3DFilter,
        private val context: Context,
    ) : Function<Bitmap, SingleSource<Bitmap>> {
        override fun apply(it: Bitmap): SingleSource<Bitmap> {
            return BitmapUtil.renderToBitmap(
                gpuImageView = filter.gpuImageView,
                effect = BitmapEffect().apply {
                    val overlay = BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.wildbird,
                    )
                    setOverlay(overlay)
                },
                originalBitmap = it
            )
        }
    }

    private class BlendSecondFunction(
        private val filter: Slightly3DFilter,
        private val listBitmap: ArrayList<Bitmap>,
    ) : Function<Bitmap, SingleSource<Bitmap>> {
        override fun apply(it: Bitmap): SingleSource<Bitmap> {
            // Index 1 is the contrast render, which acts as the background behind the blended
            // result.
            return filter.blendBackgroundSingle(it, listBitmap[1])
        }
    }

    private class BlendFirstFunction(
        private val filter: Slightly3DFilter,
        private val listBitmap: ArrayList<Bitmap>,
    ) : Function<Bitmap, SingleSource<Bitmap>> {
        override fun apply(it: Bitmap): SingleSource<Bitmap> {
            // Index 0 is the masked render, blended with the channel-shifted bitmap passed in as
            // it.
            return filter.blendFilterSingle(it, listBitmap.first())
        }
    }

    private class FailCallbackConsumer(
        private val onFail: () -> Unit,
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail()
        }
    }

    private class SuccessCallbackConsumer(
        private val onSuccess: (Bitmap) -> Unit,
    ) : Consumer<Bitmap> {
        override fun accept(bitmap: Bitmap) {
            onSuccess(bitmap)
        }
    }

    /**
     * Discards the Throwable, so onFail gets no cause. A failure at any stage, in either zipped
     * source or in a later flatMap, ends up here.
     */
    private class ErrorCallbackConsumer(
        private val onFail: () -> Unit,
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail()
        }
    }

}
