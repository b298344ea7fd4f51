package frames

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import app.filter.BaseFilter
import app.filter.CollagePreset2
import com.lanbenix.melbera.extension.applySchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The photo inside the preset's frame art. The frame is 1 / [scale] times the photo's width and
 * 1 / [ratio] as high as wide; the photo fills it less the margins [left], [top], [right] and
 * [bottom] (fractions of the frame's width and height), and the frame art is drawn over it.
 */
class SimpleFramePreset(
    idFrame: Int,
    private val scale: Float,
    private val left: Float,
    private val top: Float,
    private val right: Float,
    private val bottom: Float,
    private val ratio: Float
) : BaseFilter(idFrame, idFrame), CollagePreset2 {

    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getCropRatio(): Float = ratio

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val context = context ?: return onFail()
        subscription.add(
            Single.fromCallable {
                val frame = getResourceNames(context).firstOrNull()?.let { loadBitmap(context, it) }
                    ?: throw IllegalStateException("Load resource fail!")
                val photo = iBitmap.first()
                val width = photo.width / scale
                val height = width / ratio
                val result = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                canvas.drawBitmap(
                    photo, null,
                    RectF(width * left, height * top, width * (1 - right), height * (1 - bottom)), null
                )
                canvas.drawBitmap(frame, null, Rect(0, 0, result.width, result.height), null)
                result
            }.applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
