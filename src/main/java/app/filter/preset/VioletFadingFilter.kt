/*
 * Applies a preset of per-channel curves to the first input bitmap through
 * BitmapUtil.getPhotoEditorFilter and returns the result through the callbacks.
 */
package app.filter.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class VioletFadingFilter : BaseFilter(30066) {
    override fun getName(): String
        = "Violet Fading"

    override fun applyFilter(
        compositeDisposable: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // iBitmap.first() throws NoSuchElementException on an empty list. Errors reach onFail
        // through doOnError, and the empty error consumer keeps RxJava from treating them as
        // unhandled.
        compositeDisposable.add(
            BitmapUtil.getPhotoEditorFilter(
                iBitmap.first(),
                "@curve R(0, 0)(129, 199)(255, 255)G(0, 0)(94, 44)(135, 106)(204, 176)(255, 255)B(0, 0)(30, 98)(124, 109)(194, 170)(255, 255)RGB(0, 0)(138, 111)(255, 255) "
            ).applySchedulers().doOnError { onFail() }.subscribe({ result -> onSuccess(result) }, { })
        )
    }

}
