package com.lanbenix.melbera.preset.shapecollages

import android.content.Context
import android.graphics.Bitmap
import app.filter.CollagePreset2
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A shape collage with an overlay: the photos are laid out as in [ShapeCollageCommonPreset], then
 * the first picture in the folder of resource is stretched over the whole collage.
 */
open class ShapeCollageOverlayCommonPreset(
    idShape: Int,
    resource: Int,
    ratioInput: Float,
    widthBackGround: Int,
    heightBackground: Int,
    listPoint: ArrayList<ShapeCollageSlot>
) : ShapeCollageCommonPreset(idShape, ratioInput, widthBackGround, heightBackground, listPoint, resource), CollagePreset2 {

    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val context = context ?: return onFail()
        generateCollage(subscription, iBitmap, { collage ->
            val overlay = getResourceNames(context).firstOrNull()?.let { loadBitmap(context, it) }
            if (overlay == null) {
                onFail()
            } else {
                onSuccess(BitmapUtil.blend(BitmapUtil.resizeBitmap(overlay, collage.width, collage.height), collage))
            }
        }, onFail)
    }
}
