/*
 * Loads the first template listed for this filter, masks the first input bitmap and merges the two
 * inside a stream, reporting through the given callbacks. prepare must run before applyFilter, and
 * setBitmapMark supplies the mask.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.lanbenix.melbera.extension.observable

class SelfishBackgroundPreset : BaseFilter(80005, 80002), BitmapProcessor {

    private var context: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun getName(): String = "Self-ish Background"

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(mask: Bitmap?) {
        this.bitmapMask = mask
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // A missing context is thrown to the caller here instead of going to onFail.
        val ctx = context ?: throw IllegalStateException("Please set Context first!!!")

        val templateIds = getTemplatePaths(ctx)
        // Only the first template id is used. With no ids, the template stays null.
        val templateResId = if (templateIds.isNotEmpty()) templateIds.first() else null
        val template = if (templateResId != null) {
            loadTemplate(ctx, templateResId)
        } else {
            null
        }

        // With no template, onFail is called at once, before any masking starts.
        if (template != null) {
            // An empty list makes iBitmap.first() throw before the stream exists. Errors inside
            // the stream reach onFail, and the throwable itself is dropped.
            subscription.add(
                BitmapUtil.applyMask(ctx, iBitmap.first(), bitmapMask)
                    .map { maskedBitmap ->
                        BitmapUtil.mergeBitmaps(
                            template,
                            maskedBitmap
                        )
                    }
                    .observable()
                    .subscribe({
                        onSuccess(it)
                    }, {
                        onFail()
                    })
            )
        } else onFail()
    }
}
