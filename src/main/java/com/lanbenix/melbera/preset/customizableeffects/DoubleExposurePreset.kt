/*
 * Combines two input images into one. The second image is scaled to the first's width and height,
 * and both are handed to BitmapUtil.combineBitmaps inside a Single. The work runs under
 * applySchedulers, and its subscription is added to the caller's CompositeDisposable.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class DoubleExposurePreset : BaseFilter(40012) {

    override fun getName(): String = "Double Exposure Effect"

    override fun getImageCount(): Int = 2

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // With fewer than two images, onFail runs at once and nothing is subscribed. Images after
        // the second are ignored.
        if (iBitmap.size > 1) {
            // Errors reach onFail through doOnError, and the empty error handler in subscribe then
            // swallows them.
            subscription.add(
                createExposureObservable(
                    BitmapUtil.scaleBitmap(iBitmap[1], iBitmap[0].width, iBitmap[0].height),
                    iBitmap[0]
                ).applySchedulers()
                    .doOnError { onFail.invoke() }
                    .subscribe({ onSuccess.invoke(it) }, { })
            )
        } else {
            onFail.invoke()
        }
    }

    fun createExposureObservable(
        bitmapOne: Bitmap,
        bitmapTwo: Bitmap
    ): Single<Bitmap> = Single.create<Bitmap> { e ->
        e.onSuccess(
            BitmapUtil.combineBitmaps(
                bitmapOne,
                bitmapTwo,
                0f
            )
        )
    }

}
