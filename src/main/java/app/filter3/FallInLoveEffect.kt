/*
 * Builds the "Fall In Love" look by blending a bundled resource image over the first input bitmap
 * and then running a curve, saturation and brightness script over the blend. prepare must run
 * before applyFilter because it stores the Context that resource loading needs; without it the
 * Single fails and onFail is called. The resource step runs inside a Single created by
 * createFilterObservable and is chained through flatMap into the script step. applySchedulers sets
 * the threads, and the subscription goes into the caller's CompositeDisposable so it can be
 * disposed.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.CollagePreset2
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FallInLoveEffect : BaseFilter(14031, 14031), CollagePreset2 {
    /**
     * Set only by prepare; while null, loadFilteredBitmap emits an error instead of loading
     * resources.
     */
    private var context: Context? = null
    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName(): String
        = "Fall In Love"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {

        // Only the first input bitmap is used; an empty list throws NoSuchElementException here,
        // before anything is subscribed.
        val loadObservable =
            createFilterObservable(iBitmap.first()).flatMap { bitmap ->
                BitmapUtil.applyFilterScript(
                    bitmap,
                        """@curve R(0, 0)(35, 71)(62, 121)(114, 181)(255, 255)G(0, 0)(76, 39)(140, 116)(255, 255)B(0, 0)(81, 84)(159, 135)(255, 255)RGB(0, 0)(78, 86)(159, 145)(255, 255) @adjust saturation 0.79 @adjust brightness -0.21 """
                   )
            }
        // Adding the subscription to the caller's CompositeDisposable lets disposing that
        // container cancel pending work, so neither callback fires afterwards.
        subscription.add(loadObservable.applySchedulers()
            .subscribe({ bitmap ->
                onSuccess(bitmap)
            }, {
                // The throwable is dropped, so every failure, whether a missing context or
                // resource or a script error, reaches the caller as the same onFail.
                onFail()
            })
        )
    }

    fun createFilterObservable(bitmap: Bitmap): Single<Bitmap> {
        return Single.create<Bitmap> {
            loadFilteredBitmap(bitmap, it)
        }
    }

    /**
     * Every path ends in exactly one emitter call, either onSuccess with the blended bitmap or
     * onError.
     */
    private fun loadFilteredBitmap(
        bitmapOrigin: Bitmap,
        e: SingleEmitter<Bitmap>
    ) {
            context?.let { context ->
                val list = getResourceNames(context)
                if (list.isNotEmpty()) {
                    // A null from loading or scaling breaks the let chain, so the elvis below
                    // emits the error; e.onSuccess returns Unit, not null, so a successful blend
                    // never also reaches onError.
                    loadResourceBitmap(context, list.first())?.let {
                        BitmapUtil.scaleBitmap(
                            it,
                            bitmapOrigin.width,
                            bitmapOrigin.height
                        )
                    }?.let { bitmap2 ->
                        e.onSuccess(BitmapUtil.blendWithOrigin(bitmap2, bitmapOrigin))
                    } ?: e.onError(IllegalStateException("Load Resource Fail!!!"))
                } else {
                    e.onError(IllegalStateException("Load Resource Fail!!!"))
                }
            } ?: e.onError(IllegalStateException("Please set context first!!!"))
    }
}
