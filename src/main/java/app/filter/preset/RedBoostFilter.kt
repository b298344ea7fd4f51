/*
 * Runs a CGE hsv effect on the first input bitmap inside an RxJava Single and routes the outcome
 * through Consumer adapters to onSuccess or onFail. No GPUImageView is involved, and threading
 * comes from the applySchedulers extension.
 */
package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import org.wysaid.nativePort.CGENativeLibrary
import io.reactivex.rxjava3.functions.Consumer

class RedBoostFilter : BaseFilter(30063) {
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Joining the caller's CompositeDisposable means disposing it cancels a delivery that has
        // not happened yet.
        subscription.add(
            createFilterSingle(iBitmap.first()).applySchedulers().subscribe(
                OnResultAction(onSuccess),
                OnErrorAction(onFail)
            )
        )
    }

    private fun createFilterSingle(bitmap: Bitmap): Single<Bitmap> {
        // Single.create defers the native call until subscription. An exception thrown inside, or
        // a null result that RxJava rejects, ends in OnErrorAction.
        return Single.create { e ->
            e.onSuccess(
                CGENativeLibrary.filterImage_MultipleEffects(
                    bitmap,
                    "@adjust hsv 0 -1 -1 -1 -1 -1 ",
                    1f
                )
            )
        }
    }

    /**
     * Discards the Throwable, so callers get only the bare onFail signal.
     */
    class OnErrorAction constructor(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail.invoke()
        }
    }

    class OnResultAction constructor(private val onSuccess: (Bitmap) -> Unit) :
        Consumer<Bitmap> {
        override fun accept(it: Bitmap) {
            onSuccess.invoke(it)
        }
    }

    override fun getName(): String
        = "Red Boost"
}
