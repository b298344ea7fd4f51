/*
 * A filter that passes 0 to BaseFilter, reports a fixed display name and says it is not premium.
 */
package editor.tasks

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PlaceholderTask : BaseFilter(0) {

    override fun getName() = "Ho Ho Ho Pet"

    override fun isPremium() = false

    /**
     * The function returns Unit, so a caller gets a result only through the onSuccess or onFail
     * callbacks.
     */
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
