package artbackground

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The subject of the photo on the preset's art (the first file of its folder in the asset pack),
 * which is stretched to the photo's size; the subject mask the host found is used when there is one.
 */
open class ArtBackgroundPreset(idBackground: Int) : BaseFilter(idBackground, idBackground), BitmapProcessor {

    private var context: Context? = null
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMark = bitmap
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val context = context ?: return onFail()
        val photo = iBitmap.first()
        subscription.add(
            BitmapUtil.detectBitmap(context, photo, bitmapMark).map { subject ->
                val art = getResourceNames(context).firstOrNull()?.let { loadBitmap(context, it) }
                    ?: throw IllegalStateException("Load resource fail!")
                val result = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                canvas.drawBitmap(art, null, Rect(0, 0, photo.width, photo.height), null)
                canvas.drawBitmap(subject, null, Rect(0, 0, photo.width, photo.height), null)
                result
            }.applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
