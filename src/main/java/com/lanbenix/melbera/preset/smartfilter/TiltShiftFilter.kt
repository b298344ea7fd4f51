/*
 * Gives a tilt-shift look to the first input bitmap through a chain of GPUImage effects. Contrast
 * is applied to the whole frame, composeTiltShift pastes the original middle third back over it,
 * and exposure is then applied to the merged bitmap. The result arrives through onSuccess, and any
 * error reaches onFail.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter as ContrastEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter as ExposureEffect
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class TiltShiftFilter : BaseFilter(80045), ViewFilter {
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        var contrastEffect = ContrastEffect()
        contrastEffect.setContrast(1.5f)
        var exposureEffect = ExposureEffect(1.5f)
        // contrast the whole image, paste the untouched middle band back, then apply the exposure
        var dimBilinearsObs = BitmapUtil.applyFilter(
            getContext(),
            contrastEffect,
            iBitmap.first()
        ).flatMap {
            // `it` is the contrasted bitmap. Only the first element of iBitmap is ever used, so an
            // empty list makes first() throw.
            BitmapUtil.applyFilter(
                getContext(),
                exposureEffect,
                composeTiltShift(iBitmap.first(), it)
            )
        }
        // The Disposable joins the caller's CompositeDisposable, so clearing that container
        // cancels any pending work.
        val disposable = dimBilinearsObs.applySchedulers().subscribe(
            { bitmap -> onSuccess.invoke(bitmap) },
            { onFail.invoke() }
        )
        subscription.add(disposable)
    }

    fun composeTiltShift(bitmapOrigin: Bitmap,bitmap: Bitmap):Bitmap{
        // The copy is mutable because Canvas can only draw into a mutable bitmap, and the
        // contrasted input is left unchanged.
        var result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        var resultCanvas = Canvas(result);
        //crop the origin bitmap to 1/3 on the middle
        val originBlurBitmap = Bitmap.createBitmap(bitmapOrigin, 0, (bitmapOrigin.height / 3), bitmapOrigin.width, bitmapOrigin.height / 3);
        // The band is drawn at the same vertical offset it was cut from, so it lines up only when
        // both bitmaps share a size. For example, with a height of 900, rows 300–599 of the
        // original replace rows 300–599.
        resultCanvas.drawBitmap(originBlurBitmap, 0f, bitmapOrigin.height / 3f, null);

        return result;

    }


    override fun bindGpuImageView(view: GPUImageView) {
        // The GPUImageView binding is handed to BaseFilter.bindToView.
        bindToView(view)
    }

    override fun getName(): String {
        return "Tilt-Shift Effect"
    }

}
