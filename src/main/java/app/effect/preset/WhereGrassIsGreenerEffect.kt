package app.effect.preset

import android.graphics.Bitmap
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a

class WhereGrassIsGreenerEffect : BaseFilter(0 ){
    /**
     * Fixed label, returned unchanged on every call.
     */
    override fun name(): String {
        return "Where Grass is Greener"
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
