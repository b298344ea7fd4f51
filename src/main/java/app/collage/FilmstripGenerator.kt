/*
 * Builds one collage bitmap by drawing twelve photos into fixed slots (three columns of four) and
 * then painting a template image over them. The template is loaded from a resource and scaled to
 * frameWidth. prepare must supply a context first, because rendering reads the template through it
 * and otherwise ends in an error. applyFilter runs the render as a Single, delivers the result on
 * the main thread through the callbacks, and registers the subscription with the caller's
 * CompositeDisposable. The input photos and the scaled template are recycled once drawing is done.
 */
package app.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.lanbenix.melbera.extension.observeOnMainThread
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.CollagePreset2

class FilmstripGenerator(
    private val resourceId: Int,
    private val frameWidth: Int
) : BaseFilter(0), CollagePreset2 {
    /**
     * Set by prepare and read only when the Single is subscribed, so prepare must be called before
     * applyFilter.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    /**
     * Equals the number of slots in framePositions; renderObservable indexes data by slot, so
     * callers must pass at least this many bitmaps.
     */
    override fun getImageCount(): Int = 12

    // Slot size and position of each photo, relative to the template width
    private val framePositions = arrayListOf(
        ColorStop(0.119444445f, 0.15462963f, 0.05f, 0.08148148f),
        ColorStop(0.119444445f, 0.15462963f, 0.05f, 0.32037038f),
        ColorStop(0.119444445f, 0.15462963f, 0.05f, 0.55833334f),
        ColorStop(0.119444445f, 0.15462963f, 0.05f, 0.7962963f),
        ColorStop(0.119444445f, 0.15462963f, 0.2935185f, 0.08148148f),
        ColorStop(0.119444445f, 0.15462963f, 0.2935185f, 0.32037038f),
        ColorStop(0.119444445f, 0.15462963f, 0.2935185f, 0.55833334f),
        ColorStop(0.119444445f, 0.15462963f, 0.2935185f, 0.7962963f),
        ColorStop(0.119444445f, 0.15462963f, 0.537037f, 0.08148148f),
        ColorStop(0.119444445f, 0.15462963f, 0.537037f, 0.32037038f),
        ColorStop(0.119444445f, 0.15462963f, 0.537037f, 0.55833334f),
        ColorStop(0.119444445f, 0.15462963f, 0.537037f, 0.7962963f),
    )

    override fun getName(): String = "Filmstrip"

    override fun applyFilter(
        subscription: CompositeDisposable,
        data: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Adding the render to subscription lets the caller cancel a pending render by clearing
        // it.
        subscription.add(
            renderObservable(data, framePositions)
                .observeOnMainThread()
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }

    // Photos are drawn slightly larger than their slot so the template frame covers the edges
    private fun drawFrame(
        bitmap: Bitmap,
        template: Bitmap,
        positionFilmStrip: ColorStop,
        canvas: Canvas,
        degree: Float = 0.0f
    ) {
        // For a 1080 wide template, the first slot is resized to about 141 by 183 and drawn at 54,
        // 88. Both sizes scale by template width, and the 1.1 growth extends only right and down
        // because the offset is unchanged.
        canvas.drawBitmap(
            BitmapUtil.rotateBitmap(
                BitmapUtil.resizeBitmap(
                    bitmap,
                    (positionFilmStrip.width * 1.1f * template.width).toInt(),
                    (positionFilmStrip.height * 1.1f * template.width).toInt()
                ), degree
            ),
            (template.width * positionFilmStrip.x),
            (template.width * positionFilmStrip.y),
            null
        )
    }

    private fun renderObservable(
        data: List<Bitmap>,
        listPosition: List<ColorStop>
    ): Single<Bitmap> {
        return Single.create<Bitmap> { e ->
            context?.let {
                val template = BitmapFactory.decodeResource(it.resources, resourceId)

                // Height keeps the source ratio, with the multiplication done before the integer
                // division: a 1000 by 2000 source and a frameWidth of 1080 give 2160.
                val scaledTemplate = template.let { source ->
                    Bitmap.createScaledBitmap(
                        source,
                        frameWidth,
                        source.height * frameWidth / source.width,
                        false
                    )
                }

                val blendedBitmap =
                    Bitmap.createBitmap(scaledTemplate.width, scaledTemplate.height, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(blendedBitmap)

                // Photos are drawn first so that the template is painted over them.
                for (i in listPosition.indices) {
                    drawFrame(data[i], scaledTemplate, listPosition[i], canvas)
                }
                canvas.drawBitmap(scaledTemplate, 0f, 0f, null)

                // Recycling comes after the last draw; blendedBitmap is a separate bitmap, so it
                // stays usable.
                scaledTemplate.recycle()
                BitmapUtil.recycleBitmaps(data as ArrayList<Bitmap>)
                e.onSuccess(blendedBitmap)
            } ?: e.onError(IllegalStateException("Please set context first!!!"))
        }
    }
}
