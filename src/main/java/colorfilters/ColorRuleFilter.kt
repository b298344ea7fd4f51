/*
 * Colours a photo with a CGE rule string through BitmapUtil.filterBitmap. Subclasses supply the
 * id, the title and the rule.
 */
package colorfilters

import android.graphics.Bitmap
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** A colour filter titled [title] that applies the CGE rule [rule] ("@curve ...", "@adjust ...") to the photo. */
open class ColorRuleFilter(
    idColor: Int,
    private val title: String,
    private val rule: String
) : BaseFilter(idColor) {

    /**
     * The title passed in is the display name.
     */
    override fun getName(): String = title

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Only the first bitmap is used, so an empty list throws here. A failed rule calls onFail
        // without passing on its cause.
        subscription.add(
            BitmapUtil.filterBitmap(iBitmap.first(), rule)
                .applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
