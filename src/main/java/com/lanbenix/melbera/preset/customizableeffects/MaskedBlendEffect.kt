/*
 * Builds one square composite image from several input bitmaps and bundled resource images.
 * applyFilter checks the input count and the context, then runs an Rx chain through
 * BitmapUtil.detectBitmap and prepareBitmap, and finally emitBlendedBitmap. That last step loads a
 * frame and a background, scales them to the first input's width, and layers the filter image, the
 * background and the subject. prepare must be called before applyFilter, and setBitmapMark
 * optionally supplies the mask that detectBitmap receives.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import app.filter.BaseFilter
import app.filter.BitmapProcessor

class MaskedBlendEffect(
    idPreview: Int,
    idPreset: Int,
    private val imageCount: Int = 2,
    private val ratio: Float = 1f,
) : BaseFilter(idPreview, idPreset), BitmapProcessor {

    /**
     * Reports how many input bitmaps applyFilter requires, as set in the constructor (default 2).
     */
    override fun getImageCount(): Int = imageCount

    /**
     * Set by prepare and read in applyFilter; while it is null, applyFilter throws instead of
     * calling onFail.
     */
    private var context: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    /**
     * The stored bitmap goes to BitmapUtil.detectBitmap alongside the first input, and it may be
     * null.
     */
    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun getIdString(): String {
        return getPresetId().toString()
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: MutableList<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // imageCount input bitmaps are needed: the first sets the output size and supplies the
        // subject, the second is the filter layer, and the third is merged into the background
        // when imageCount exceeds 2. Fewer inputs go straight to onFail.
        if (iBitmap.size >= imageCount) {
            // This exception is thrown synchronously to the caller of applyFilter, so it never
            // reaches onFail.
            val context = context
                ?: throw IllegalStateException("Please set context first!!")
            val observable = BitmapUtil.detectBitmap(context, iBitmap.first(), bitmapMask)
                .flatMap { BitmapUtil.prepareBitmap(it) }
                .flatMap { createBlendObservable(iBitmap, it, context) }
                .applySchedulers()
            // A successful chain passes its bitmap to onSuccess, and any error, including
            // emitter.onError below, calls onFail. Adding the disposable to subscription lets the
            // owner cancel the work.
            subscription.add(observable.subscribe({ onSuccess(it) }, { onFail() }))
        } else onFail()
    }

    private fun createBlendObservable(
        listBitmap: MutableList<Bitmap>,
        bitmapDetect: Bitmap,
        context: Context,
    ): Single<Bitmap> {
        // Nothing runs until the Single is subscribed, so the compositing runs inside the chain
        // built in applyFilter.
        return Single.create { emitter ->
            emitBlendedBitmap(context, listBitmap, bitmapDetect, emitter)
        }
    }

    private fun emitBlendedBitmap(
        context: Context,
        listBitmap: MutableList<Bitmap>,
        bitmapDetect: Bitmap,
        emitter: SingleEmitter<Bitmap>,
    ) {
        val list = getResourcePaths(context)
        // Index 0 is the frame and index 1 is the background. A list shorter than two gives a
        // "Resource null" error.
        if (list.size > 1) {
            var bitmapBg =
                list[1].let { loadBitmap(context, it) }
                    ?.let {
                        // The background is scaled to a square whose side is the first input's
                        // width.
                        Bitmap.createScaledBitmap(
                            it,
                            listBitmap.first().width, listBitmap.first().width,
                            false
                        )
                    }

            bitmapBg?.let {
                // The third input is resized to the first input's width and height before the
                // merge.
                if (imageCount > 2) {
                    bitmapBg = BitmapUtil.mergeBitmaps(
                        BitmapUtil.resizeBitmap(listBitmap[2], listBitmap.first().width, listBitmap.first().height),
                        bitmapBg!!
                    )
                }
            }

            var bitmapFrame =
                list[0].let { loadBitmap(context, it) }
                    ?.let {
                        Bitmap.createScaledBitmap(
                            it,
                            listBitmap.first().width, listBitmap.first().width,
                            false
                        )
                    }
            if (bitmapFrame != null && bitmapBg != null) {
                val bitmapFilter = BitmapUtil.resizeBitmap(
                    listBitmap[1],
                    listBitmap.first().width,
                    listBitmap.first().width,
                )

                // The height is the frame height times ratio, and the width keeps the detected
                // image's aspect. With a 1000 px frame, a 400×500 detection and ratio 1, the sum
                // runs 1000*400/500 = 800 in Int math before ratio applies, so the result is
                // 800×1000.
                val bitmapAvatar = Bitmap.createScaledBitmap(
                    bitmapDetect,
                    (bitmapFrame!!.height * bitmapDetect.width / bitmapDetect.height * ratio).toInt(),
                    (bitmapFrame!!.height * ratio).toInt(),
                    false
                )

                val bitmapResult = Bitmap.createBitmap(
                    listBitmap.first().width,
                    listBitmap.first().width,
                    Bitmap.Config.ARGB_8888
                )

                // The subject is masked by the frame with DST_IN and drawn at the origin.
                val bitmapMasked =
                    BitmapUtil.maskBitmap(bitmapAvatar, bitmapFrame!!, PorterDuff.Mode.DST_IN)
                // Layers: filter image, background, subject clipped to the frame, then the centred subject on top
                Canvas(bitmapResult).also {
                    it.drawBitmap(bitmapFilter, 0f, 0f, null)
                    it.drawBitmap(bitmapBg!!, 0f, 0f, null)
                    it.drawBitmap(bitmapMasked, 0f, 0f, null)
                    it.drawBitmap(
                        BitmapUtil.roundCorners(
                            bitmapAvatar,
                            bitmapFrame!!.height / 2.3f
                        )!!,
                        (bitmapFrame!!.width - bitmapAvatar.width) / 2f,
                        (bitmapFrame!!.height - bitmapAvatar.height) / 2f,
                        null
                    )
                }
                // The intermediate bitmaps are recycled once drawing is done. This includes
                // bitmapDetect, the output of prepareBitmap. bitmapResult is not recycled because
                // it is emitted.
                bitmapFrame?.recycle()
                bitmapBg?.recycle()
                bitmapAvatar.recycle()
                bitmapDetect.recycle()
                bitmapMasked.recycle()
                bitmapFilter.recycle()
                emitter.onSuccess(bitmapResult)
            } else emitter.onError(IllegalStateException("Resource null"))
        } else emitter.onError(IllegalStateException("Resource null"))
    }
}
