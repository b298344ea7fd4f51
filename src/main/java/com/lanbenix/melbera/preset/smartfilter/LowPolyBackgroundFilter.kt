package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import mc.AndroidSchedulers
import oc.RxObservable
import qc.BiFunction
import qc.RxConsumer
import s5.BaseFilter
import s5.BitmapProcessor

/**
 * Builds its result from the first input bitmap, the optional mask and a Context; setContext must
 * be called before process or the result fails.
 */
class LowPolyBackgroundFilter : BaseFilter(80036), BitmapProcessor {
    private var context: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun name(): String {
        return "Low Poly Background"
    }

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun setMask(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun process(
        subscription: CompositeDisposable, iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit, onFail: () -> Unit
    ) {
        // Throws NoSuchElementException right away on an empty list, before any observable exists,
        // so onFail is not called.
        val lowPolyObservable =
            BitmapUtil.BitmapLoader.lowPolyObservable(context, iBitmap.first(), bitmapMask)
        // Gives the low-poly branch its own mutable copy, so both branches do not start from the
        // same input bitmap.
        val bitmap =
            iBitmap.first().copy(iBitmap.first().config, true)
        val originObservable =
            emitOrigin(bitmap)
        // Pair the detected bitmap with the generated background, then blend the two
        subscription.add(
            RxObservable.zip(
                lowPolyObservable,
                originObservable,
                BiFunction<Bitmap, Bitmap, ArrayList<Bitmap>> { t1, t2 ->
                    arrayListOf(t1, t2)
                })
                .flatMap {
                    // Index 0 is the lowPolyObservable result and index 1 is the emitOrigin
                    // result, in zip argument order.
                    blendObservable(
                        it[0],
                        it[1]
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(RxConsumer<Throwable> {
                    onFail()
                })
                .subscribe(RxConsumer<Bitmap> {
                    onSuccess(it)
                }, RxConsumer<Throwable> {
                    onFail()
                })
        )
    }

    private fun emitOrigin(bitmapOrigin: Bitmap): RxObservable<Bitmap> {
        // Context is read on the io thread at subscription, not when process is called.
        return RxObservable.create<Bitmap> { e ->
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

    private fun blendObservable(bitmapDetect: Bitmap, bitmapBackground: Bitmap): RxObservable<Bitmap> {
        return RxObservable.create<Bitmap> { e ->
            e.onSuccess(
                BitmapUtil.BitmapLoader.blend(
                    bitmapDetect,
                    bitmapBackground
                )
            )
        }
    }
}
