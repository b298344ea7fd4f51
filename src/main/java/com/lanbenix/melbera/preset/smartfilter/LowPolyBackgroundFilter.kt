/*
 * Builds a blended bitmap from the first input image. One Single runs lowPolyObservable on that
 * image with the stored mask, and another runs applyLowPoly on a mutable copy. zip waits for both,
 * and blend then merges them. prepare must be called before applyFilter, or the copy branch fails
 * and onFail runs. The work runs on the io scheduler, results arrive on the main thread, and the
 * subscription joins the caller's CompositeDisposable.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.BitmapProcessor

class LowPolyBackgroundFilter : BaseFilter(80036), BitmapProcessor {
    private var context: Context? = null
    /**
     * Holds whatever setBitmapMark last stored, possibly null, and is read at each applyFilter
     * call.
     */
    private var bitmapMask: Bitmap? = null

    override fun getName(): String {
        return "Low Poly Background"
    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun applyFilter(
        subscription: CompositeDisposable, iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit, onFail: () -> Unit
    ) {
        // first() throws NoSuchElementException on an empty list here, synchronously, so neither
        // callback runs.
        val lowPolyObservable =
            BitmapUtil.BitmapLoader.lowPolyObservable(context, iBitmap.first(), bitmapMask)
        // The copy has the same config and is mutable, so applyLowPoly gets a new bitmap rather
        // than the caller's.
        val bitmap =
            iBitmap.first().copy(iBitmap.first().config, true)
        val originObservable =
            emitOrigin(bitmap)
        // Pair the detected bitmap with the generated background, then blend the two
        subscription.add(
            Single.zip(
                lowPolyObservable,
                originObservable,
                BiFunction<Bitmap, Bitmap, ArrayList<Bitmap>> { t1, t2 ->
                    arrayListOf(t1, t2)
                })
                .flatMap {
                    // it[0] is the lowPolyObservable result and it[1] the emitOrigin result,
                    // following the zip argument order.
                    blendObservable(
                        it[0],
                        it[1]
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Bitmap> {
                    onSuccess(it)
                }, Consumer<Throwable> {
                    // Errors from either source or from blend all end here, and the throwable is
                    // dropped.
                    onFail()
                })
        )
    }

    private fun emitOrigin(bitmapOrigin: Bitmap): Single<Bitmap> {
        // Context is checked at subscription time, not when the Single is built.
        return Single.create<Bitmap> { e ->
            if (context != null) {
                e.onSuccess(
                    BitmapUtil.BitmapLoader.applyLowPoly(
                        bitmapOrigin,
                        context!!
                    )
                )
            } else {
                e.onError(IllegalStateException("Please set Context first!!!"))
            }
        }
    }

    private fun blendObservable(bitmapDetect: Bitmap, bitmapBackground: Bitmap): Single<Bitmap> {
        return Single.create<Bitmap> { e ->
            e.onSuccess(
                BitmapUtil.BitmapLoader.blend(
                    bitmapDetect,
                    bitmapBackground
                )
            )
        }
    }
}
