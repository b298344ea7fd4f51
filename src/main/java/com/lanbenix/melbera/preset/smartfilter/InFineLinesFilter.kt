package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import filters.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class InFineLinesFilter: BaseFilter(0) {
    override fun getFilterName(): String {
        return "In Fine Lines"
    }

    override fun isOptional(): Boolean {
        return false
    }

    override fun processBitmaps(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
