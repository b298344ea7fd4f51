package blend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import app.filter.BaseFilter
import app.filter.CollagePreset2
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The preset's art (the first file of its folder in the asset pack) drawn over the photo in [mode]
 * and at [alpha] (0..255), stretched to the photo's size.
 */
open class BlendModeEffect @JvmOverloads constructor(
    idBlend: Int,
    private val mode: PorterDuff.Mode,
    private val alpha: Int = 255
) : BaseFilter(idBlend, idBlend), CollagePreset2 {

    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val context = context ?: return onFail()
        subscription.add(
            Single.fromCallable {
                val art = getResourceNames(context).firstOrNull()?.let { loadBitmap(context, it) }
                    ?: throw IllegalStateException("Load resource fail!")
                BitmapUtil.drawOver(iBitmap.first(), art, mode, alpha)
            }.applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
