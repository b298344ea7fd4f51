package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import effect.BaseFilter
import effect.BitmapProcessor
import io.reactivex.rxjava3.disposables.a_2
import oc.r0_2

class SmartOutlineFilter : BaseFilter(80038), BitmapProcessor {
    override fun getEffectName(): String = "Smart Outline"

    /**
     * Stays null until setContext is called, and loadWithMask then receives null.
     */
    private var context: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun setBitmapMask(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    /**
     * The masked subject goes through the edge filter, then the edges are blended with the
     * unmasked source. The edge layer is passed first and the source second.
     */
    private fun buildOutline(bitmap: Bitmap): r0_2<Bitmap> =
        BitmapUtil
            .loadWithMask(context, bitmap, bitmapMask)
            .P0 { mask: Bitmap ->
                mask.let {
                    BitmapUtil.applyEdgeFilter(it, -1, 3f)
                }
            }
            .P0 { edgeBitmap: Bitmap ->
                BitmapUtil.blendBitmaps(edgeBitmap, bitmap)
            }

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // Only the first bitmap is processed. An empty list throws NoSuchElementException here,
        // before subscription.
        subscription.b(
            buildOutline(iBitmap.first())
                .applySchedulers()
                .i0 { onFail.invoke() }
                .L1({ onSuccess(it) }, { onFail.invoke() })
        )
    }
}
