/*
 * Adds a frame to an image: it builds a detection bitmap from the first input and the mark bitmap,
 * loads the first frame file, and stacks the original, the frame and the detection into a new
 * bitmap. prepare must supply a Context before applyFilter, or the call ends in onFail. Loading
 * the detection bitmap and blending are chained as Singles, and the caller's CompositeDisposable
 * holds the subscription.
 */
package preset.artbackground

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

class NothingButASmilePreset : BaseFilter(idNothing, idNothing), BitmapProcessor {

    /**
     * Set only by prepare; while it is null, applyFilter reports failure at once.
     */
    private var context: Context? = null
    /**
     * Optional mark passed straight to createDetectionBitmap; it may stay null.
     */
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMark = bitmap
    }

    override fun getIdString(): String {
        return "70002"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val context = context ?: return onFail()
        val fileNames = fileNames(context)
        if (fileNames.isEmpty()) {
            return onFail()
        }
        // Only the first input bitmap and the first file name are used. An error in either stage
        // goes to onFail, and the disposable is added to subscription so the caller can cancel it.
        val sub = BitmapUtil.BitmapLoader.createDetectionBitmap(context, iBitmap.first(), bitmapMark)
            .flatMap { bitmapDetection ->
                blendObservable(bitmapDetection, iBitmap.first(), context, fileNames.first())
            }
            .subscribe({ result -> onSuccess(result) }, { onFail() })
        subscription.add(sub)
    }

    private fun blendObservable(
        bitmapDetection: Bitmap,
        bitmapOrigin: Bitmap,
        context: Context,
        fileName: String
    ): Single<Bitmap> {
        return Single.create { e ->
            val width = bitmapOrigin.width
            val height = bitmapOrigin.height
            // Frame is rotated for portrait images, then scaled to the original's size
            val imgFrameIcon = loadBitmap(context, fileName)?.let {
                // For example, a 1080x1920 input has width < height, so the frame is turned 90
                // degrees; a square or landscape input keeps the frame as loaded.
                if (width < height) BitmapUtil.BitmapLoader.rotateBitmap(it, 90.0f) else it
            }?.let { BitmapUtil.BitmapLoader.scaleBitmap(it, width, height) }

            // Layers: original, frame, detected subject on top
            val bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmOverlay)
            canvas.drawBitmap(bitmapOrigin, 0f, 0f, null)
            // If the frame fails to load, the result holds only the original and the detection
            // layer.
            if (imgFrameIcon != null) {
                canvas.drawBitmap(imgFrameIcon, 0f, 0f, null)
            }
            canvas.drawBitmap(bitmapDetection, 0f, 0f, null)
            e.onSuccess(bmOverlay)
        }
    }

    companion object {
        /**
         * The same value is passed to both BaseFilter parameters and matches the string from
         * getIdString.
         */
        const val idNothing = 70002
    }
}
