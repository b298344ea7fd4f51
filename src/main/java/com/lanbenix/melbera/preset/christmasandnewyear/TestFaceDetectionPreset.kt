/*
 * Passes the first input bitmap and the value 50 to BitmapUtil.detectFaces, and forwards its
 * result to onSuccess and its failure to onFail.
 */
package com.lanbenix.melbera.preset.christmasandnewyear

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class TestFaceDetectionPreset : BaseFilter(0) {
    override fun getName(): String = "Test FaceDetection Preset"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // first() throws NoSuchElementException for an empty list, before detection starts.
        BitmapUtil.detectFaces(iBitmap.first(), 50, { bitmap ->
            onSuccess.invoke(bitmap)
        }, {
            onFail.invoke()
        })
    }
}
