/*
 * Acts as the Rx flatMap step of SoftLilacEffect: each bitmap becomes a Single that applies fixed
 * brightness, saturation and per-channel curve settings. It holds no state, so a single object can
 * be shared.
 */
package app.filter3

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object SoftLilacMapper : Function<Bitmap, SingleSource<out Bitmap>> {
    override fun apply(t: Bitmap): SingleSource<out Bitmap> {
        return BitmapUtil.applyFilterConfig(
            t,
            "@adjust brightness 0.2 @adjust saturation 1.4 @curve R(0, 0)(114, 132)(255, 255)" +
                    "G(0, 0)(113, 122)(255, 255)B(0, 0)(84, 124)(255, 255)RGB(0, 0)(87, 121)(255, 255)"
        )
    }
}
