package app.effect.preset

import android.graphics.Bitmap
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a

class LilyOfTheValleyEffect : BaseFilter(0 ){
    /**
     * Fixed label, identical on every call.
     */
    override fun name(): String {
        return "Lily of the Valley"
    }

    /**
     * Always false; this preset never reports itself as premium.
     */
    override fun isPremium(): Boolean {
        return false
    }

    override fun applyEffect(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }

}
