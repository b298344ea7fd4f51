/*
 * Keeps one shared set of combo presets, result paths and a source image URI, and runs those
 * presets as a combo on that image. progress gives the detection mask to the first preset when it
 * accepts one, applies each preset in order and builds one step per preset. It then passes the
 * steps and the decoded source bitmap to ComboProgress, and its callbacks return each result
 * bitmap and file. reset empties the cache, clears the editor state in EditorStateManager and
 * deletes the temp folders. uriOrigin must be set before progress is called, otherwise progress
 * goes straight to onError.
 */
package com.lanbenix.melbera.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import com.lanbenix.melbera.base.BaseActivity
import combo.ComboPreset
import preset.EffectPreset
import combo.createComboStep
import jp.co.cyberagent.android.gpuimage.GPUImageView
import project.android.imageprocessing.EditPipeline
import app.filter.OnDetectObjectListener
import project.android.imageprocessing.FastImageProcessingView
import state.EditorStateManager
import java.io.File

class DetectResultCache {
    val listComboImageResult = ArrayList<String?>()
    val listComboPreset = ArrayList<ComboPreset>()
    /**
     * Source image used by loadResultBitmap; while it is null, progress runs no combo and calls
     * onError.
     */
    var uriOrigin: Uri? = null

    fun addResultPath(resultPath: String) {
        listComboImageResult.add(resultPath)
    }

    fun addComboPreset(comboPreset: ComboPreset) {
        listComboPreset.add(comboPreset)
    }

    fun restoreEditorState() {
        EditorStateManager.getInstance().setEditorState(EditorStateManager.getInstance().getSavedEditorState())
    }

    private fun clear() {
        listComboPreset.clear()
        listComboImageResult.clear()
        uriOrigin = null
    }

    fun reset(context: Context) {
        clear()
        // Both the state and the editor state are set to null and flagged as changed; the saved
        // copies read by restoreState and restoreEditorState are not set here.
        EditorStateManager.getInstance().setState(null)
        EditorStateManager.getInstance().setStateChanged(true)
        EditorStateManager.getInstance().setEditorStateChanged(true)
        EditorStateManager.getInstance().setEditorState(null)
        deleteTempFiles(context)
    }

    //decodes the original image, fixes its orientation and scales it to the given size
    private fun loadResultBitmap(context: Context, size: Point): Bitmap? {
        return uriOrigin?.let { uri ->
            val decodeCurrentBitmapOrigin = context.contentResolver.openInputStream(
                uri
            ).use {
                BitmapFactory.decodeStream(it)
            }
            EditorBitmapUtil.scaleToFit(
                size,
                EditorBitmapUtil.correctOrientation(
                    context.contentResolver,
                    uri,
                    decodeCurrentBitmapOrigin!!
                )
            )
        }
    }

    fun getComboPresetCount(): Int {
        return listComboPreset.size
    }


    //applies every combo preset, then runs the combo on the original image
    fun progress(
        context: BaseActivity,
        size: Point,
        pipeline: EditPipeline,
        bitmapMask: Bitmap,
        fastImageProcessingView: FastImageProcessingView,
        gpuImageView: GPUImageView,
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        onNext: (Pair<Bitmap, File>) -> Unit,
        onComplete: (Pair<Bitmap, File>) -> Unit,
        onError: () -> Unit
    ) {
        val listProgress: ArrayList<EffectPreset> = arrayListOf()
        // Each applyPreset call changes the shared pipeline and views, so step i is created only
        // after preset i has been applied, in list order.
        for (i in 0 until listComboPreset.size) {
            if (i == 0) {
                // The mask goes to the first preset alone, and only when that preset implements
                // OnDetectObjectListener; later presets never receive it.
                if (listComboPreset[0].getPreset() is OnDetectObjectListener) (listComboPreset[0].getPreset() as OnDetectObjectListener).onObjectDetected(
                    bitmapMask
                )
            }
            EditorBitmapUtil.applyPreset(
                context,
                listComboPreset[i].getPreset(),
                pipeline,
                fastImageProcessingView,
                gpuImageView
            )
            listProgress.add(createComboStep(listComboPreset[i], context, size))
        }
        // When loadResultBitmap returns null, onError is called at once, yet the presets already
        // applied above stay on the pipeline and views.
        loadResultBitmap(context, size)?.let {
            ComboProgress.progress(
                context,
                listProgress,
                it,
                subscription,
                {},
                { (bitmap, file), _ ->
                    //next
                    onNext.invoke(Pair(bitmap, file))
                },
                { (bitmap, file), _ ->
                    //complete
                    listProgress.forEach {
                        // On completion, every bitmap held by each step is recycled before the
                        // result reaches onComplete.
                        it.getBitmaps().forEach {
                            it.recycle()
                        }
                    }
                    // Here it is the source bitmap from loadResultBitmap, because the completion
                    // lambda destructures its parameters and has no it of its own.
                    it.recycle()
                    onComplete.invoke(Pair(bitmap, file))
                },
                {
                    onError.invoke()
                }
            )
        } ?: onError.invoke()
    }

    companion object {
        private var instance: DetectResultCache? = null
        fun obtain(): DetectResultCache {
            // Created on the first call; every later call returns that same object, so all callers
            // share its lists and URI.
            if (instance == null) instance = DetectResultCache()
            return instance!!
        }
    }

    private fun deleteTempFiles(context: Context) {
        // Four folders under names fixed here are emptied through clearFolder on every reset.
        clearFolder(context, "tmpResult")
        clearFolder(context, "tmpProcess")
        clearFolder(context, "cropResult")
        clearFolder(context, "tmp")
    }

    //marks the preset whose position equals the list size as the last one
    fun updatePresetStates() {
        for (item in listComboPreset) {
            // Example: with three presets, only the item whose position is 3 gets setLast(true)
            // and the others get false.
            item.setLast(item.getPosition() == listComboPreset.size)
        }
    }

    fun restoreState() {
        // Unlike restoreEditorState, this sets the changed flag before copying the saved state
        // back.
        EditorStateManager.getInstance().setStateChanged(true)
        EditorStateManager.getInstance().setState(EditorStateManager.getInstance().getSavedState())
    }
}
