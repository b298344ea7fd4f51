/*
 * Builds a two-photo collage preset. prepare stores the Context, and applyFilter loads the first
 * preset file as a calendar bitmap. It then passes both photos and the calendar to
 * JanuaryVibesEffect's observable and reports the result through onSuccess or onFail.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.CollagePreset2

class DecemberVibesEffect : BaseFilter(40023), CollagePreset2 {
    /**
     * Null until prepare runs; without it, applyFilter calls onFail immediately.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getImageCount(): Int = 2

    override fun getName(): String
        = "December Vibes"

    override fun isPremium(): Boolean
        = false

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The January Vibes collage of two photos, with this preset's own calendar (the first file
        // of its folder).
        val context = context ?: return onFail()
        val calendarBitmap = listPresetFiles(context).firstOrNull()?.let { loadBitmap(context, it) }
        // Only the first two photos are used; a single photo or a missing calendar fails before
        // any work is scheduled.
        if (iBitmap.size <= 1 || calendarBitmap == null) return onFail()
        subscription.add(
            JanuaryVibesEffect().createObservable(iBitmap.first(), iBitmap[1], calendarBitmap)
                .applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
