/*
 * Builds one bitmap from two photos and a background drawable: prepare() must first store the
 * Context, then applyFilter() does the work in a Single kept in the caller's CompositeDisposable,
 * and any exception inside it, such as fewer than two photos, reaches onFail.
 */
package frames

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.filter.BaseFilter
import app.filter.CollagePreset2
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Two photos behind the drawable [idBackground], as app.collage2.CollageTemplate does with three:
 * each photo is cropped to [ratioInput], stretched to 105 % of the widest photo and rotated; the
 * background is [ratioObjectWithBackground] times that width; offsets are fractions of its width.
 */
class CollageFramePreset(
    private val title: String,
    private val ratioInput: Float,
    private val idBackground: Int,
    private val ratioObjectWithBackground: Float,
    private val firstRotate: Float,
    private val firstLeft: Float,
    private val firstTop: Float,
    private val secondRotate: Float,
    private val secondLeft: Float,
    private val secondTop: Float
) : BaseFilter(0), CollagePreset2 {

    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName(): String = title

    override fun getImageCount(): Int = 2

    override fun getCropRatio(): Float = ratioInput

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // No Context until prepare() has run, so fail at once.
        val context = context ?: return onFail()
        subscription.add(
            Single.fromCallable {
                // Example: photos 1000 and 800 wide give width 1050; ratioInput 0.75 then gives
                // height 1400.
                val width = iBitmap.maxOf { it.width } * 105f / 100
                val height = width / ratioInput
                val first = BitmapUtil.rotateBitmap(BitmapUtil.resizeBitmap(iBitmap[0], width.toInt(), height.toInt()), firstRotate)
                val second = BitmapUtil.rotateBitmap(BitmapUtil.resizeBitmap(iBitmap[1], width.toInt(), height.toInt()), secondRotate)
                val art = BitmapFactory.decodeResource(context.resources, idBackground)
                // The art keeps its own aspect: with ratioObjectWithBackground 1.2 and 600 x 800
                // art it becomes 1260 x 1680.
                val background = BitmapUtil.resizeBitmap(
                    art, (width * ratioObjectWithBackground).toInt(),
                    (width * ratioObjectWithBackground * art.height / art.width).toInt()
                )
                val result = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                val paint = Paint()
                // Offsets are scaled by the background width for both axes, so secondTop 0.1 puts
                // the top edge 126 pixels down.
                canvas.drawBitmap(second, background.width * secondLeft, background.width * secondTop, paint)
                // DST_OVER paints the first photo only beneath what is already there, so the
                // second photo stays on top where they overlap.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                canvas.drawBitmap(first, background.width * firstLeft, background.width * firstTop, paint)
                // Drawing the background last, with default source-over, lets its opaque parts
                // cover both photos and its transparent parts show them.
                canvas.drawBitmap(background, 0f, 0f, null)
                result
            }.applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
