package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.a
import oc.r0
import s5.BaseFilter
import s5.CollagePreset2

class BrokenGlassPreset : BaseFilter(FILTER_ID, FILTER_ID), CollagePreset2 {
    private var context: Context? = null
    override fun setContext(context: Context) {
        this.context = context
    }

    override fun getTitle() = "Broken Glass"

    override fun applyFilter(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        subscription.b(
            createBrokenGlass(iBitmap.first())
                .applySchedulers()
                .i0 { onFail() }
                .L1({ result -> onSuccess(result) }, { onFail() })
        )
    }

    private fun createBrokenGlass(bitmapOrigin: Bitmap): r0<Bitmap> = r0.R<Bitmap> { emitter ->
        val context = this.context
        // A missing context is reported through the emitter rather than thrown, so it reaches the
        // failure callbacks.
        if (context == null) {
            emitter.onError(IllegalStateException("Please set context first!!"))
            return@R
        }
        val resource = getResourcePaths(context)
        // One resource is enough here, since only the first path is used.
        if (resource.isEmpty()) {
            emitter.onError(IllegalStateException("Load Resource Fail!!"))
            return@R
        }
        val refImg = loadBitmap(context, resource.first())
        val refScaledImg = refImg?.let {
            // The reference is stretched to the input's exact size, so both bitmaps given to
            // blendBitmaps have equal dimensions.
            Bitmap.createScaledBitmap(it, bitmapOrigin.width, bitmapOrigin.height, false)
        }
        if (refScaledImg != null) {
            emitter.onSuccess(BitmapUtil.blendBitmaps(refScaledImg, bitmapOrigin))
        } else {
            // A null from loadBitmap is reported the same way as an empty resource list.
            emitter.onError(IllegalStateException("Load Resource Fail!!"))
        }
    }

    companion object {
        const val FILTER_ID = 14018
    }
}
