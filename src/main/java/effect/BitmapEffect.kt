package effect

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter

/** Draws an overlay bitmap over the image (normal blend). */
class BitmapEffect : GPUImageNormalBlendFilter() {
    fun setOverlay(overlay: Bitmap) {
        bitmap = overlay
    }
}
