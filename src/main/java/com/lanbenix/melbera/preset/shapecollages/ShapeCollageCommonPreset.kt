/*
 * Builds one collage bitmap of a fixed size from a list of input photos. generateCollage first
 * scales every input, then draws one randomly picked scaled photo into each slot, masked to that
 * slot's shape. The slots are visited in shuffled order. The per-slot draws are zipped into one
 * result, which is delivered to onSuccess with the finished bitmap or to onFail. The subscription
 * is added to the caller's CompositeDisposable.
 */
package com.lanbenix.melbera.preset.shapecollages

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applyIoMainScheduler
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Collections
import io.reactivex.rxjava3.core.Single

open class ShapeCollageCommonPreset(
    idShape: Int,
    private val ratioInput: Float,
    private val widthBackGround: Int,
    private val heightBackground: Int,
    private val listPoint: ArrayList<ShapeCollageSlot>,
    resource: Int = 0
) : BaseFilter(idShape, resource) {
    override fun getImageCount() = 10
    override fun getName() = id.toString()
    override fun isPremium() = false

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        generateCollage(subscription, iBitmap, { onSuccess(it) }, { onFail() })
    }

    protected fun generateCollage(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Shuffles a copy so listPoint keeps its order. With DST_OVER, the earliest-drawn slot
        // stays on top wherever slots overlap.
        val pointsTemp = listPoint.toMutableList()
        Collections.shuffle(pointsTemp)
        val outBitmap =
            Bitmap.createBitmap(widthBackGround, heightBackground, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outBitmap)
        val paint = Paint()
        // DST_OVER keeps existing canvas pixels and lets new pixels show only where the canvas is
        // still transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        scaleBitmaps(iBitmap).flatMap { scaled ->
            val listDrawPosition = arrayListOf<Single<Boolean>>().also {
                for (position in pointsTemp) {
                    // random() picks with replacement, so one photo may fill several slots and
                    // another none. An empty input list throws here, and that error ends in
                    // onFail.
                    it.add(drawPosition(scaled.random(), position, canvas, paint))
                }
            }
            Single.zip(listDrawPosition) { listSuccess ->
                // recycle
                BitmapUtil.recycleAll(iBitmap as ArrayList<Bitmap>)
                BitmapUtil.recycleAll(scaled as ArrayList<Bitmap>)
                return@zip !listSuccess.contains(false)
            }
        }.applyIoMainScheduler().subscribe({ isSuccess ->
            if (isSuccess) {
                onSuccess(outBitmap)
            } else {
                onFail()
            }
        }, { onFail() }).run { subscription.add(this) }
    }

    private fun drawPosition(
        bitmap: Bitmap,
        position: ShapeCollageSlot,
        canvas: Canvas,
        paint: Paint
    ): Single<Boolean> = Single.create { subscriber ->
        with(position) {
            canvas.drawBitmap(
                BitmapUtil.maskBitmap(bitmap, this.shapeId()),
                xRatio() * widthBackGround,
                yRatio() * widthBackGround,
                paint
            )
        }
        // Always reports true, so a draw fails the collage only by throwing.
        subscriber.onSuccess(true)
    }

    private fun scaleBitmaps(list: List<Bitmap>): Single<List<Bitmap>> =
        Single.create { subscriber ->
            subscriber.onSuccess(list.map { scaleBitmap(it, widthBackGround) })
        }

    /**
     * Scales the shorter side to ratioInput * widthBackGround and keeps the aspect ratio. For
     * example, with ratio 0.5 and width 1000, a 400x200 photo becomes 1000x500.
     */
    private fun scaleBitmap(bitmap: Bitmap, widthBackGround: Int) =
        if (bitmap.width > bitmap.height) Bitmap.createScaledBitmap(
            bitmap,
            (ratioInput * widthBackGround * bitmap.width / bitmap.height).toInt(),
            (ratioInput * widthBackGround).toInt(),
            false
        ) else Bitmap.createScaledBitmap(
            bitmap,
            (ratioInput * widthBackGround).toInt(),
            (ratioInput * widthBackGround * bitmap.height / bitmap.width).toInt(),
            false
        )
}
