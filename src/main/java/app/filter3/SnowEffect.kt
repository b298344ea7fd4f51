/*
 * Gives a bitmap a snow look by running a tone-curve and saturation config on the first input
 * bitmap and then blending the result with the first effect asset. The work runs in an Rx chain,
 * and its disposable joins the caller's CompositeDisposable. prepare must run before applyFilter,
 * because the asset lookups need the stored Context; without it, onFail fires at once. Results and
 * errors reach the caller only through the two callbacks.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.CollagePreset2
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SnowEffect : BaseFilter(14012, 14012), CollagePreset2 {
    /**
     * Stays null until prepare runs, and applyFilter reads it on every call.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName() = "Snow Effect"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        context?.let {
            // Only the first entry of this list is used, and an empty list ends in onFail.
            val effectBitmaps = getEffectsBitmapList(it)
            if (effectBitmaps.isNotEmpty()) {
                val effectBitmap = getBitmapFromAssets(it, effectBitmaps.first())
                if (effectBitmap != null) {
                    // iBitmap must hold at least one bitmap, since only its first element is
                    // filtered; adding the disposable lets the caller cancel pending work.
                    subscription.add(
                        BitmapUtil.applyFilterConfig(
                            iBitmap.first(),
                            "@curve R(0, 0)(178, 156)(255, 255)B(0, 0)(175, 199)(255, 255)RGB(0, 0)(74, 71)(148, 154)(255, 255) @adjust saturation 0.79 ",
                        ).flatMap { bitmap -> BitmapUtil.blendBitmapAsync(context, bitmap, effectBitmap) }
                            .applySchedulers()
                            .subscribe(
                                { result -> onSuccess.invoke(result) },
                                { onFail.invoke() }
                            )
                    )
                } else {
                    // Reached when the asset named in the list could not be loaded as a bitmap.
                    onFail.invoke()
                }
            } else {
                onFail.invoke()
            }
        } ?: kotlin.run { onFail.invoke() }
    }
}
