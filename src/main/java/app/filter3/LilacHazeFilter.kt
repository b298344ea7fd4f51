/*
 * Turns the first input bitmap into a styled image: it removes saturation, adds sepia, soft-light
 * blends an overlay loaded from the filter's first image path, applies an RGB curve, and passes
 * the result through applyIntensity at 50 to onSuccess. bindGpuImageView must run before
 * applyFilter, because the GPU steps render through that view. A missing path, a failed load or
 * resize, or a pipeline error calls onFail instead.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.ViewFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class LilacHazeFilter : BaseFilter(14013), ViewFilter {
	override fun getName(): String = "Lilac Haze Filter"

	override fun bindGpuImageView(view: GPUImageView) {
		attachView(view)
	}

	override fun applyFilter(
		subscription: CompositeDisposable,
		iBitmap: List<Bitmap>,
		onSuccess: (Bitmap) -> Unit,
		onFail: () -> Unit
	) {
		super.applyFilter(subscription, iBitmap, onSuccess, onFail)
		// error throws IllegalStateException, so calling applyFilter before bindGpuImageView fails
		// loudly.
		val gpuImageView = view ?: error("Please set view first!!!")
		val data = getImagePaths(gpuImageView.context)
		if (!data.isNullOrEmpty()) {
			// Only the first path is used, and extra paths are ignored.
			loadBitmap(gpuImageView.context, data.first())?.let { overlayImage ->
				// Landscape sources get the overlay turned by 90 degrees before scaling
				val resizedImage = (if (iBitmap.first().width >= iBitmap.first().height) {
					BitmapUtil.rotateBitmap(overlayImage, 90f)
				} else {
					overlayImage
				})?.let { BitmapUtil.resizeBitmap(it, iBitmap.first().width, iBitmap.first().height) }

				resizedImage?.let {
					// The resized overlay becomes the blend layer, so it matches the source size.
					val gpuFilter = BitmapUtil.createFilter(it, GPUImageSoftLightBlendFilter::class.java)
					// Adding the chain to the caller's CompositeDisposable lets the caller cancel
					// it by disposing.
					subscription.add(
						BitmapUtil.applyFilterConfig(iBitmap.first(), "@adjust saturation 0")
							.flatMap { BitmapUtil.applyGpuFilter(gpuImageView, GPUImageSepiaToneFilter(0.3f), it) }
							.flatMap { BitmapUtil.applyGpuFilter(gpuImageView, gpuFilter, it) }
							.flatMap { BitmapUtil.applyFilterConfig(it, "@curve RGB(0, 0)(108, 192)(255, 255)") }
							.applySchedulers()
							.subscribe({ onSuccess.invoke(BitmapUtil.applyIntensity(it, 50)) }, { onFail.invoke() })
					)
				} ?: onFail.invoke()
			} ?: onFail.invoke()
		} else {
			onFail.invoke()
		}
	}
}
