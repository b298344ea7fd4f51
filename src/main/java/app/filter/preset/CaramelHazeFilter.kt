/*
 * Builds a preset that sends the first input bitmap, with a fixed filter description string, to
 * BitmapUtil.getPhotoEditorFilter and reports the result through the callbacks.
 */
package app.filter.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CaramelHazeFilter : BaseFilter(30054) {

    override fun getName(): String
        = "Caramel Haze"

    override fun applyFilter(
        compositeDisposable: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The base class's applyFilter runs first, before the filter work is subscribed.
        super.applyFilter(compositeDisposable, iBitmap, onSuccess, onFail)
        // The subscription is held in the composite, so disposing it cancels pending work;
        // doOnError calls onFail, and the empty error consumer stops RxJava treating the error as
        // unhandled.
        compositeDisposable.add(
            BitmapUtil.getPhotoEditorFilter(
                iBitmap.first(),
                "@curve R(0, 0)(191, 227)(255, 255)G(0, 0)(165, 196)(255, 255)RGB(0, 0)(191, 186)(255, 255) @vigblend mix 255 255 255 120 100 0 0.43 0.5 0.5 3 "
            ).applySchedulers().doOnError { onFail() }.subscribe({ result -> onSuccess(result) }, { })
        )
    }
}
