/*
 * Turns the first input bitmap into a snowy image in two chained steps: a native CGE multi-effect
 * pass (a curve on the B channel plus a pinlight blend), then a canvas pass that draws an overlay
 * asset with the processed photo beneath it. prepare must run before applyFilter, because the
 * stored context is needed to list resource names and load the overlay. The work is an RxJava
 * Single chain whose disposable joins the caller's CompositeDisposable, so clearing that set
 * cancels pending work.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.wysaid.nativePort.CGENativeLibrary
import app.filter.BaseFilter
import app.filter.CollagePreset2

class ItSnowingPreset : BaseFilter(80013, 80012), CollagePreset2 {
    /**
     * Stays null until prepare is called, and applyFilter throws while it is null.
     */
    private var appContext: Context? = null

    override fun prepare(context: Context) {
        this.appContext = context
    }

    override fun getName() = "It's Snowing"

    @SuppressLint("CheckResult")
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val context = appContext ?: throw IllegalStateException(
            "Please set context first!!!"
        )

        // Only the first resource name is used; an empty list reports failure at once and starts
        // no work.
        val assets = getResourceNames(context)
        if (assets.isNotEmpty()) {
            // flatMap feeds the curve step's output into the overlay step, so the snow is composed
            // on the already toned photo; an error in either step goes to onFail.
            subscription.add(
                createCurveObservable(iBitmap.first()).flatMap { createSnowOverlay(context, it, assets.first()) }
                    .applySchedulers()
                    .subscribe({ onSuccess.invoke(it) }, { onFail.invoke() })
            )
        } else {
            onFail.invoke()
        }
    }

    private fun createCurveObservable(iBitmap: Bitmap): Single<Bitmap> {
        // Single.create defers the native call until the chain is subscribed, so it runs on the
        // schedulers chosen by applySchedulers.
        return Single.create<Bitmap> { emitter ->
            val cgeFilterString =
                "@curve B(0, 0)(70, 87)(140, 191)(255, 255) @pixblend pinlight 0.247 0.49 0.894 1 20"
            emitter.onSuccess(
                CGENativeLibrary.filterImage_MultipleEffects(
                    iBitmap,
                    cgeFilterString,
                    0.5f
                )
            )
        }
    }

    private fun createSnowOverlay(
        context: Context,
        bitmap: Bitmap,
        assetName: String
    ): Single<Bitmap> {
        return Single.create { emitter: SingleEmitter<Bitmap> ->
            val maxBitmap: Bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val mCanvas = Canvas(maxBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // The overlay is stretched to the photo's exact size; if it cannot be loaded, nothing
            // is drawn here and the result is just the toned photo.
            val firstBitmap = loadBitmap(context, assetName)?.let {
                BitmapUtil.resizeBitmap(it, bitmap.width, bitmap.height)
            }
            firstBitmap?.let { mCanvas.drawBitmap(it, 0f, 0f, null) }

            // The source photo is drawn underneath the overlay already on the canvas
            paint.apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
            }
            // Where the overlay is transparent, or absent, the photo shows through.
            mCanvas.drawBitmap(bitmap, 0f, 0f, paint)

            emitter.onSuccess(maxBitmap)
        }
    }
}
