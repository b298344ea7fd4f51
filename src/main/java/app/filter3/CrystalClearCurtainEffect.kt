package app.filter3

import android.graphics.Bitmap
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a

class CrystalClearCurtainEffect : BaseFilter(0) {
    override fun getFilterName(): String {
        return "Crystal Clear Curtain"
    }

    override fun isMasked(): Boolean {
        return false
    }

    override fun process(
        subscription: a, iBitmap: kotlin.collections.List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
