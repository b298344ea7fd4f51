/*
 * Builds a film-burn look from the first input bitmap. prepare() must supply a context before
 * applyFilter, and setBitmapMark can supply a mark for detection. The first decor asset is scaled
 * to the input and screen-blended over it on the GPU while BitmapUtil.detect runs alongside.
 * drawBurnEffect then layers the detection result and merges it with the blended image. A final
 * BaseShaderFilter pass runs last, and the result or failure goes to the callbacks.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.shader.BaseShaderFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.Single

class VintageFilmBurnEffect : BaseFilter(14028, 14028), ViewFilter, BitmapProcessor {
    /**
     * Passed to BitmapUtil.detect and stays null unless setBitmapMark supplied one.
     */
    private var markBitmap: Bitmap? = null
    /**
     * Stays null until prepare runs; applyFilter throws while it is null.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.markBitmap = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        bindView(view)
    }

    override fun getName(): String {
        return "Vintage Film Burn"
    }

    override fun applyFilter(
        subscription: CompositeDisposable, iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // A missing prepare() throws here instead of reaching onFail.
        val context = context ?: throw IllegalStateException("Please set context first!!")
        // Only the first decor asset name is used; an empty list goes straight to onFail.
        val decoratorName = getDecorAssets(context)
        if (decoratorName.isNotEmpty()) {
            val rawBitmap = loadDecorBitmap(context, decoratorName.first())
            // Scaled to the first input's exact size with filtering off, so a 1080x1920 input
            // gives a 1080x1920 decor; a null load leaves this null.
            val decorShaderBitmap =
                rawBitmap?.let {
                    Bitmap.createScaledBitmap(
                        it,
                        iBitmap.first().width,
                        iBitmap.first().height,
                        false
                    )
                }
            val decorShaderFilter = decorShaderBitmap?.let {
                BitmapUtil.createFilter(it, GPUImageScreenBlendFilter::class.java)
            }
            // Null covers both a failed decor load and a failed filter creation.
            if (decorShaderFilter == null) {
                onFail.invoke()
            } else {
                // zip waits for both results, and an error from either reaches the error handler
                // and onFail.
                val disposable = Single.zip(
                    BitmapUtil.applyFilter(getGpuImage(), decorShaderFilter, iBitmap.first()),
                    BitmapUtil.detect(context, iBitmap.first(), markBitmap)
                ) { t1: Bitmap, t2: Bitmap -> Pair(t1, t2) }
                    .flatMap {
                        // the pair holds (filtered bitmap, detection bitmap)
                        createBurnObservable(it.second, it.first)
                    }
                    .flatMap {
                        val blurFilter = BaseShaderFilter()
                        // The final pass runs on the merged burn image at intensity 50.
                        blurFilter.setIntensity(50f)
                        BitmapUtil.applyFilter(
                            getGpuImage(),
                            blurFilter,
                            it
                        )
                    }
                    .applySchedulers()
                    .subscribe(
                        {
                            onSuccess.invoke(it)
                        },
                        {
                            onFail.invoke()
                        })
                // Disposing the caller's CompositeDisposable cancels this chain.
                subscription.add(disposable)
            }
        } else {
            onFail.invoke()
        }
    }

    private fun createBurnObservable(
        bitmapDetection: Bitmap,
        bitmapOrigin: Bitmap
    ): Single<Bitmap> {
        // An exception thrown while drawing reaches the subscriber as an error, so it ends in
        // onFail.
        return Single.create { emitter ->
            drawBurnEffect(
                bitmapDetection,
                bitmapOrigin,
                emitter
            )
        }
    }

    private fun drawBurnEffect(
        bitmapDetection: Bitmap,
        bitmapOrigin: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {
        // The canvas takes the detection bitmap's size, not the original's.
        val bitmap =
            Bitmap.createBitmap(bitmapDetection.width, bitmapDetection.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        // faded copy shifted left, then the opaque detection on top
        paint.alpha = 150
        // The copy is shifted 25 px left at alpha 150 of 255. It only shows where the opaque copy
        // drawn next has transparent or translucent pixels.
        canvas.drawBitmap(bitmapDetection, -25f, 0f, paint)
        paint.alpha = 255
        canvas.drawBitmap(bitmapDetection, 0f, 0f, paint)
        // The layered detection goes first and the blended original second; the merged result is
        // the single's value.
        emitter.onSuccess(
            BitmapUtil.mergeBitmaps(
                bitmap,
                bitmapOrigin
            )
        )
    }
}
