/*
 * Turns the first input bitmap into a person cutout on white with a pattern punched out of it.
 * applyFilter runs processBitmap with the stored mask, then face-based person cutting, then
 * applyDrippingEffect with the first name from getPages. The result or failure goes to the
 * callbacks. prepare must be called before applyFilter, because both steps need the stored
 * context.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.util.BlendHelper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.BitmapProcessor

class DrippingEffectOnWhitePreset : BaseFilter(80029, 80005), BitmapProcessor {

    private var bitmapMask: Bitmap? = null
    private var context: Context? = null

    /**
     * Wraps the callback-style face detection in a Single: a detected face yields the person
     * cutout, and the failure callback emits an IllegalStateException that ends the chain in
     * onFail.
     */
    private fun doCutPerson(bitmapOrigin: Bitmap): Single<Bitmap> {
        return Single.create { e ->
            BitmapUtil.detectFace(bitmapOrigin, {
                e.onSuccess(BitmapUtil.cutPersonByFace(bitmapOrigin, it))
            }, {
                e.onError(IllegalStateException())
            })
        }
    }

    private fun applyDrippingEffect(bitmap: Bitmap, resourceName:String): Single<Bitmap> {
        return Single.create { e ->
            context?.run {
                val bitmapDetection = bitmap

                val first = BlendHelper.blend(bitmapDetection, bitmapDetection, 1)

                var secondBitmap = loadBitmap(this, resourceName)

                if (secondBitmap != null) {
                    secondBitmap = BitmapUtil.scaleBitmap(secondBitmap, first.width, first.height)
                }

                // The result is two pixels shorter than the blended image, e.g. 1080x1920 gives
                // 1080x1918, so the bottom two rows of first are dropped; the white fill shows
                // through first's transparent areas.
                val bitmap1 = Bitmap.createBitmap(first.width, first.height - 2, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap1); //create a canvas based on ResultImage
                canvas.drawColor(Color.WHITE)
                canvas.drawBitmap(first, 0f, 0f, null)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                // the pattern erases the parts of the image it covers
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
                // Without a loadable pattern, the white-backed image is returned with only the
                // cropping applied.
                if (secondBitmap != null) {
                    canvas.drawBitmap(secondBitmap, 0f, 0f, paint)
                }
                e.onSuccess(bitmap1)
            } ?: also {
                e.onError(IllegalStateException("Please set Context first!!!"))
            }
        }

    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMask = bitmap
    }

    override fun getName(): String {
        return "Dripping Effect on White"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // Without a context or with no pattern names, onFail is called at once and nothing is
        // subscribed.
        context?.run {
            val patterns = getPages(this)
            if (patterns.isNotEmpty()) {
                // Adding to the caller's CompositeDisposable lets them cancel the chain; an error
                // in any of the three steps reaches onFail.
                subscription.add(
                    BitmapUtil.processBitmap(this, iBitmap.first(), bitmapMask)
                        .flatMap {
                            doCutPerson(it)
                        }.flatMap {
                            applyDrippingEffect(it, patterns[0])
                        }.applySchedulers()
                        .subscribe({ result -> onSuccess.invoke(result) }, { onFail.invoke() })
                )
            } else {
                onFail.invoke()
            }
        } ?: also {
            onFail.invoke()
        }
    }
}
