/*
 * Builds a puzzle-style composite from one input image. prepare must run first, because the stored
 * Context is what lsResource and createPuzzleObservable use to load resources. applyFilter first
 * passes the input and the optional mark to detectFrameObservable. createPuzzleObservable then
 * multiplies scaled overlay bitmaps with the input and with the detected bitmap, and stacks the
 * layers on a new canvas. Errors from either step reach onFail.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.BitmapProcessor

class MessyPuzzlePreset : BaseFilter(13002, 13002), BitmapProcessor {
    /**
     * This is null until prepare is called.
     */
    private var context: Context? = null
    private var bitmapMark: Bitmap? = null
    /**
     * The lazy block runs once, on first access. If that access comes before prepare, the null
     * result is cached and the filter fails every time afterwards.
     */
    val lsResource by lazy {
        context?.let { loadLsResource(it) }
    }

    /**
     * The result is null when loading returns null. For a landscape target, the image is rotated
     * 90 degrees before stretching: for 1200x800, it is rotated and then forced to exactly
     * 1200x800. Square and portrait targets skip the rotation.
     */
    private fun loadScaledResource(
        context: Context,
        width: Int,
        height: Int,
        frameName: String
    ): Bitmap? {
        return loadBitmap(context, frameName)?.run {
            val scaledBitmap = if (width > height) {
                BitmapUtil.rotateBitmap(this, 90f)
            } else {
                this
            }
            scaledBitmap?.run {
                Bitmap.createScaledBitmap(this, width, height, false)
            }
        }
    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmapMark: Bitmap?) {
        this.bitmapMark = bitmapMark
    }

    override fun getName(): String = "Messy Puzzle"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Index 7 is read later, so at least eight names are needed. A null or shorter list fails
        // at once.
        lsResource?.let { listRs ->
            if (listRs.size > 7) {
                subscription.add(
                    BitmapUtil.detectFrameObservable(context, iBitmap.first(), bitmapMark)
                        .flatMap { bitmapDetect ->
                            createPuzzleObservable(context, bitmapDetect, iBitmap.first(), listRs)
                        }
                        .applySchedulers()
                        .subscribe({ bitmapResult ->
                            onSuccess.invoke(bitmapResult)
                        }, {
                            // This also receives the IllegalStateException from
                            // createPuzzleObservable.
                            onFail.invoke()
                        })
                )
            } else {
                onFail.invoke()
            }
        } ?: run {
            onFail.invoke()
        }
    }

    private fun createPuzzleObservable(
        context: Context?,
        bitmapDetect: Bitmap,
        bitmapOrigin: Bitmap,
        listRs: List<String>
    ): Single<Bitmap> = Single.create<Bitmap> { e ->
        context?.run {
            val width = bitmapOrigin.width
            val height = bitmapOrigin.height
            // A square input uses names 0, 2 and 4, and any other shape uses 1, 3 and 5. Both use
            // name 7. For 1000x1000 the names read are 0, 2, 4 and 7.
            val bg = loadScaledResource(
                this,
                width,
                height,
                if (width == height) listRs.first() else listRs[1]
            )
            val multibg = loadScaledResource(
                this,
                width,
                height,
                if (width == height) listRs[2] else listRs[3]
            )
            val multi = loadScaledResource(
                this,
                width,
                height,
                if (width == height) listRs[4] else listRs[5]
            )
            val front = loadScaledResource(this, width, height, listRs[7])

            if (multi != null && front != null && bg != null && multibg != null) {
                // Each blend of the input gets its own copy, so the recycle calls below never
                // recycle bitmapOrigin.
                val bitmapMultiBg = BitmapUtil.blendImage(
                    BitmapUtil.copyBitmap(bitmapOrigin), multi, 0f, 0f, PorterDuff.Mode.MULTIPLY
                )
                val bitmapOut = BitmapUtil.blendImage(
                    BitmapUtil.copyBitmapAlt(bitmapOrigin), front, 0f, 0f, PorterDuff.Mode.MULTIPLY
                )
                val bitmapBg = BitmapUtil.blendImage(bitmapDetect, bg, 0f, 0f, PorterDuff.Mode.MULTIPLY)
                val bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Each draw covers the earlier ones, so bitmapOut is at the bottom and bitmapBg is
                // on top.
                Canvas(bitmapResult).apply {
                    drawBitmap(bitmapOut, 0f, 0f, null)
                    drawBitmap(bitmapMultiBg, 0f, 0f, null)
                    drawBitmap(multibg, 0f, 0f, null)
                    // All drawing must finish before the recycle calls, because drawing a recycled
                    // bitmap throws.
                    drawBitmap(bitmapBg, 0f, 0f, null)
                }
                //release memory
                bg.recycle()
                multibg.recycle()
                multi.recycle()
                front.recycle()
                bitmapBg.recycle()
                bitmapMultiBg.recycle()
                bitmapOut.recycle()
                //send result
                e.onSuccess(bitmapResult)
            } else {
                e.onError(IllegalStateException("Load Resource null!"))
            }
        } ?: run {
            // This is reached when prepare was never called.
            e.onError(IllegalStateException("Please set context first!!!"))
        }
    }
}
