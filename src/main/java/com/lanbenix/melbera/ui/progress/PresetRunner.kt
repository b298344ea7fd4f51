package com.lanbenix.melbera.ui.progress

import android.content.Context
import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.OnDetectObjectListener
import com.lanbenix.melbera.util.BitmapUtil
import com.lanbenix.melbera.util.EditorBitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.FastImageProcessingView

/**
 * Runs one preset on the chosen photos the way the result screen does: the views sized to the
 * photo and bound, the subject mask handed to a preset that asks for it, then applyFilter.
 */
class PresetRunner(
    private val context: Context,
    private val pipeline: EditPipeline,
    private val fastImageProcessingView: FastImageProcessingView,
    private val gpuImageView: GPUImageView
) {

    /** The photos are copied first: presets may recycle their inputs. */
    fun run(
        preset: BaseFilter,
        photos: List<Bitmap>,
        subscription: CompositeDisposable,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val inputs = ArrayList(photos.map { it.copy(Bitmap.Config.ARGB_8888, true) })
        EditorBitmapUtil.applyPresetSize(preset, fastImageProcessingView, gpuImageView, inputs.first())
        EditorBitmapUtil.applyPreset(context, preset, pipeline, fastImageProcessingView, gpuImageView)
        if (preset is OnDetectObjectListener) {
            subscription.add(
                BitmapUtil.detectSubjectMask(inputs.first()).subscribe({ mask ->
                    preset.onObjectDetected(mask)
                    preset.applyFilter(subscription, inputs, onSuccess, onFail)
                }, { onFail() })
            )
        } else {
            preset.applyFilter(subscription, inputs, onSuccess, onFail)
        }
    }
}
