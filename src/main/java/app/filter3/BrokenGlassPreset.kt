/*
 * Blends a bundled reference image into the first input bitmap as a collage preset. prepare must
 * run first, because createBrokenGlass reads the stored Context to resolve resource paths and load
 * the first one. The reference image is stretched to the input's size, and both are handed to
 * BitmapUtil.blendBitmaps. applyFilter passes that Single through applySchedulers and adds the
 * subscription to the caller's CompositeDisposable, so any error reaches onFail.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import app.filter.BaseFilter
import app.filter.CollagePreset2

class BrokenGlassPreset : BaseFilter(FILTER_ID, FILTER_ID), CollagePreset2 {
    private var context: Context? = null
    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName() = "Broken Glass"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Only the first bitmap is used. An empty list makes first() throw right here, before any
        // Single exists.
        subscription.add(
            createBrokenGlass(iBitmap.first())
                .applySchedulers()
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }

    /**
     * Each failure path (no context, no resource paths, a null load) ends in onError. The
     * following return@create keeps a success from also being emitted.
     */
    private fun createBrokenGlass(bitmapOrigin: Bitmap): Single<Bitmap> = Single.create<Bitmap> { emitter ->
        val context = this.context
        if (context == null) {
            emitter.onError(IllegalStateException("Please set context first!!"))
            return@create
        }
        val resource = getResourcePaths(context)
        if (resource.isEmpty()) {
            emitter.onError(IllegalStateException("Load Resource Fail!!"))
            return@create
        }
        val refImg = loadBitmap(context, resource.first())
        val refScaledImg = refImg?.let {
            // Scaling ignores aspect ratio, without filtering: for a 1080x720 input, a 500x500
            // reference becomes 1080x720.
            Bitmap.createScaledBitmap(it, bitmapOrigin.width, bitmapOrigin.height, false)
        }
        if (refScaledImg != null) {
            emitter.onSuccess(BitmapUtil.blendBitmaps(refScaledImg, bitmapOrigin))
        } else {
            emitter.onError(IllegalStateException("Load Resource Fail!!"))
        }
    }

    companion object {
        const val FILTER_ID = 14018
    }
}
