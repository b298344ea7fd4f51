/*
 * Turns the first input bitmap into a single composite image. It makes two colour-adjusted copies
 * of that bitmap and cuts the original and each copy with its own mask image. It then stacks the
 * three cut pieces and draws a fourth image over them. The four images are loaded by resource name
 * through the host view's context. The work runs as an Rx chain added to the caller's
 * CompositeDisposable, and the outcome reaches the caller only through onSuccess or onFail.
 */
package app.filter3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.filter.BaseFilter
import app.filter.ViewFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImageView

class TriptychEffect : BaseFilter(14001, 14001), ViewFilter {

    override fun getName() = "Triptych Effect"

    /**
     * Forwards the view to the inherited single-view applyFilter overload.
     */
    override fun bindGpuImageView(view: GPUImageView) {
        applyFilter(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The base implementation runs before any check here, so it runs even when this call then
        // fails.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // A missing host view throws instead of calling onFail.
        val view = hostView ?: throw IllegalStateException("please set context first!!")

        val imagePathList = getResourceNames(view.context)
        // Four names are needed: indexes 0 to 2 are the left, center and right masks and index 3
        // is the top layer, so a list of exactly three still fails; any further names are ignored.
        if (imagePathList.size <= 3) {
            onFail.invoke()
            return
        }

        val left = loadBitmap(view.context, imagePathList.first())
        val center = loadBitmap(view.context, imagePathList[1])
        val right = loadBitmap(view.context, imagePathList[2])
        val bg = loadBitmap(view.context, imagePathList[3])
        // If any image fails to load, onFail runs before anything is subscribed.
        if (bg == null || center == null || right == null || left == null) {
            onFail.invoke()
            return
        }

        // Only iBitmap.first() is used, and an empty list throws here. The unmodified original
        // feeds the left mask, the curve result (pair.first) the center mask and the hsv result
        // (pair.second) the right mask. An error from any inner Single reaches ErrorCallback.
        subscription.add(
            Single.zip(
                BitmapUtil.applyEffect(iBitmap.first(), "@curve R(0, 0)(89, 35)(124, 148)(255, 255)G(0, 0)(76, 49)(133, 183)(255, 255)B(0, 0)(43, 137)(127, 162)(255, 255)RGB(0, 0)(38, 68)(149, 151)(255, 255)"),
                BitmapUtil.applyEffect(iBitmap.first(), "@adjust hsv -1 -1 -1 -1 -1 -1"),
                PairBuilder
            ).flatMap { input ->
                Single.zip(
                    createMask(iBitmap.first(), left),
                    createMask(input.first, center),
                    createMask(input.second, right),
                    TripleListBuilder
                ).flatMap { maskList ->
                    createTriptych(maskList[0], maskList[1], maskList[2], bg)
                }
            }
                .applySchedulers()
                .subscribe(SuccessCallback(onSuccess), ErrorCallback(onFail))
        )
    }

    /**
     * Pair order follows the zip argument order.
     */
    private object PairBuilder : BiFunction<Bitmap, Bitmap, Pair<Bitmap, Bitmap>> {
        override fun apply(t1: Bitmap, t2: Bitmap): Pair<Bitmap, Bitmap> = Pair(t1, t2)
    }

    private object TripleListBuilder :
        io.reactivex.rxjava3.functions.Function3<Bitmap, Bitmap, Bitmap, ArrayList<Bitmap>> {
        /**
         * List indexes 0, 1, 2 follow the zip argument order and become left, center and right in
         * createTriptych.
         */
        override fun apply(t1: Bitmap, t2: Bitmap, t3: Bitmap): ArrayList<Bitmap> =
            arrayListOf(t1, t2, t3)
    }

    // Keeps the bitmap's pixels only where the scaled mask is opaque
    private fun createMask(bitmap: Bitmap, bitmapBackground: Bitmap) =
        Single.create<Bitmap> { emitter ->
            val bg = Bitmap.createScaledBitmap(bitmapBackground, bitmap.width, bitmap.height, false)

            val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint()
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            // DST_IN keeps the photo's pixels scaled by the mask's alpha and drops the mask's
            // colour. For example, mask alpha 0 gives a transparent pixel, and alpha 128 over an
            // opaque pixel gives about 128. The mode is set after the first draw so the photo
            // itself is copied plainly.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawBitmap(bg, 0f, 0f, paint)

            emitter.onSuccess(result)
        }

    private fun createTriptych(
        bitmapLeft: Bitmap,
        bitmapCenter: Bitmap,
        bitmapRight: Bitmap,
        bitmapBackground: Bitmap
    ) = Single.create<Bitmap> { emitter ->
        val bg = Bitmap.createScaledBitmap(bitmapBackground, bitmapLeft.width, bitmapLeft.height, false)
        // The output takes the left piece's size; pieces are drawn unscaled at 0,0, so any larger
        // piece is cropped.
        val result = Bitmap.createBitmap(bitmapLeft.width, bitmapLeft.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Layers draw with default source-over in this order, so the final background image covers
        // the three pieces wherever it is opaque.
        canvas.drawBitmap(bitmapLeft, 0f, 0f, null)
        canvas.drawBitmap(bitmapCenter, 0f, 0f, null)
        canvas.drawBitmap(bitmapRight, 0f, 0f, null)
        canvas.drawBitmap(bg, 0f, 0f, null)
        emitter.onSuccess(result)
    }

    private class SuccessCallback(private val onSuccess: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            onSuccess.invoke(t)
        }
    }

    private class FailureCallback(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail.invoke()
        }
    }

    /**
     * The Throwable is discarded because onFail takes no arguments.
     */
    private class ErrorCallback(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail.invoke()
        }
    }
}
