/*
 * Builds a three-photo collage over a background drawable. prepare must store a Context before
 * applyFilter is called. applyFilter then runs renderCollage inside a Single with ioToMain and
 * adds the disposable to the caller's CompositeDisposable. The rendered bitmap or any error is
 * passed to the callbacks through two small Consumer wrappers. Each photo is stretched to one
 * shared size, rotated by its own angle, and placed at offsets that are fractions of the
 * background width.
 */
package app.collage2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.CollagePreset2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class CollageTemplate(
    private val name: String,
    private val ratioInput: Float,
    val idBackground: Int,
    val ratioObjectWithBackground: Float,
    val firstRotate:Float,
    val firstLeft:Float,
    val firstTop:Float,
    val secondRotate:Float,
    val secondLeft:Float,
    val secondTop:Float,
    val thirdRotate:Float,
    val thirdLeft:Float,
    val thirdTop:Float,

):BaseFilter(0),CollagePreset2 {
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getImageCount(): Int
        = 3

    override fun getName(): String = name

    override fun getCropRatio(): Float = ratioInput

    override fun applyFilter(subscription: CompositeDisposable,
                        iBitmap: List<Bitmap>, onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) {
        // If prepare has not run, this throws straight to the caller instead of going through
        // onFail.
        val context = context ?:
              throw IllegalStateException(
                "Please set view first!!!"
            )

        val disposable = Single.create<Bitmap> { e ->
            renderCollage(iBitmap, this, context, e)
        }.ioToMain()
            .subscribe(
                SuccessConsumer(
                    onSuccess
                ), ErrorConsumer(
                    onFail
                )
            )
        subscription.add(disposable)
    }
    /**
     * Stretches the bitmap to exactly w by h, ignoring its own aspect ratio, then rotates it with
     * BitmapUtil.
     */
    fun scaleAndRotate(bitmap: Bitmap,w:Int,h: Int,rotate:Float):Bitmap{
        var bitmap =
            Bitmap.createScaledBitmap(bitmap, w, h, false)
        bitmap =  BitmapUtil.rotate(bitmap, rotate)
        return bitmap
    }
    companion object {
        private fun renderCollage(
            iBitmap: List<Bitmap>,
            template: CollageTemplate,
            context: Context,
            e: SingleEmitter<Bitmap>
        ) {
            // Only indexes 0 to 2 are read, so extra bitmaps are ignored. A shorter list throws
            // inside Single.create, and that error reaches onFail.
            var maxWidth = iBitmap[0].width
            for (i in iBitmap) {
                if(maxWidth<i.width){
                    maxWidth = i.width
                }
            }
            val rateUp = 105f
            // The shared size comes from the widest input plus 5 percent. For example, a widest
            // input of 1000 px gives 1050, and a ratioInput of 1.5 gives a height of 700.
            val scaledWidth = maxWidth*rateUp/100
            val scaledHeight = scaledWidth /template.ratioInput
            var bitmap1 = iBitmap[0]
            bitmap1 =  template.scaleAndRotate(bitmap1, scaledWidth.toInt(), scaledHeight.toInt(), template.firstRotate)

            var bitmap2 = iBitmap[1]
            bitmap2 = template.scaleAndRotate(bitmap2, scaledWidth.toInt(), scaledHeight.toInt(), template.secondRotate)


            var bitmap3 = iBitmap[2]
            bitmap3 = template.scaleAndRotate(bitmap3, scaledWidth.toInt(), scaledHeight.toInt(), template.thirdRotate)
            //background
            var background = BitmapFactory.decodeResource(context.resources, template.idBackground)
            // The background keeps its own aspect ratio. With ratioObjectWithBackground 2 and
            // scaledWidth 1050, it becomes 2100 px wide.
            val rateBg = background.height/background.width.toFloat()

            background = Bitmap.createScaledBitmap(background, (scaledWidth* template.ratioObjectWithBackground).toInt()
                ,(scaledWidth* template.ratioObjectWithBackground * rateBg).toInt(),false)

            val bitmapCollage = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
            //canvas
            val canvas =  Canvas(bitmapCollage)
            val paint = Paint()
            // Left and top are both multiplied by the background width, so top is a fraction of
            // the width, not the height. Bitmap3 goes onto the empty canvas first. The DST_OVER
            // draws below then put bitmap2 and bitmap1 underneath what is already there.
            canvas.drawBitmap(bitmap3, background.width * template.thirdLeft, background.width  * template.thirdTop, paint)
            paint.xfermode = (PorterDuffXfermode(PorterDuff.Mode.DST_OVER))
            canvas.drawBitmap(bitmap2, background.width * template.secondLeft, background.width  * template.secondTop, paint)
            paint.xfermode = (PorterDuffXfermode(PorterDuff.Mode.DST_OVER))
            canvas.drawBitmap(bitmap1, background.width * template.firstLeft, background.width  * template.firstTop, paint)
            // Drawn last with normal blending, so the photos show only where the background is
            // transparent.
            canvas.drawBitmap(background, 0f, 0f, null)
            // Intermediate bitmaps are released before emitting, so only bitmapCollage reaches
            // onSuccess.
            bitmap1.recycle()
            bitmap2.recycle()
            bitmap3.recycle()
            background.recycle()
            e.onSuccess(bitmapCollage)
        }

       }

    private class SuccessConsumer(private val onSuccess: (Bitmap) -> Unit
    ) :
        Consumer<Bitmap> {

        override fun accept(t: Bitmap) {
            deliver(t)
        }

        fun deliver(result: Bitmap) {
            onSuccess.invoke(result)
        }
    }

    /**
     * The Throwable is dropped, so onFail gets no detail about the error.
     */
    private class ErrorConsumer(
        private val onFail: () -> Unit
     ) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        fun onError(it: Throwable) {
            onFail()
        }
    }
}
