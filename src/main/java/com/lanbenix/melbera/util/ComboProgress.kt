/*
 * Runs a list of effect presets one after another on a bitmap, with each preset filtering the
 * output of earlier ones, and reports each result together with the file it was saved to. progress
 * builds one cold Observable per preset and joins them with Observable.concat, so a preset starts
 * only after the previous one has emitted and completed. All presets share the lsResource input
 * list, the ComboHide list and the count array. FileSavedConsumer refills lsResource and advances
 * count after each save, and ProgressObserver reads count to tell the final result from
 * intermediate ones.
 */
package com.lanbenix.melbera.util

import android.graphics.Bitmap
import com.lanbenix.melbera.base.BaseActivity
import com.lanbenix.melbera.extension.applySchedulers
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import preset.EffectPreset
import java.io.File

object ComboProgress {

    /**
     * Passes the shared input list to one preset's filter. A filtered bitmap is saved to a
     * temporary file and handed to FileSavedConsumer, while a filter or save failure ends the
     * stream with an IllegalStateException.
     */
    fun emitProgress(
        lsFrame: List<Bitmap>,
        lsResource: ArrayList<Bitmap>,
        basePreset: BaseFilter,
        context: BaseActivity,
        subscription: CompositeDisposable,
        listComboHide: List<ComboHide>,
        count: Array<Int>,
        bitmapOrigin: Bitmap,
        e: ObservableEmitter<Pair<Bitmap, File>>
    ) {
        // Frames are appended after whatever FileSavedConsumer left in the list, so the previous
        // result stays first.
        if (lsFrame.isNotEmpty())
            lsResource.addAll(lsFrame)

        basePreset.applyFilter(
            context.subscription,
            lsResource,
            { oBitmap ->
                subscription.add(
                    applySchedulers(context.saveBitmapToTmpResult(oBitmap))
                        .subscribe(
                            FileSavedConsumer(
                                lsResource,
                                listComboHide,
                                count,
                                oBitmap,
                                bitmapOrigin,
                                e
                            ), FileErrorConsumer(e)
                        )
                )

            },
            {
                e.onError(IllegalStateException())
            }
        )
    }

    fun createProgressObservable(
        context: BaseActivity,
        subscription: CompositeDisposable,
        bitmapOrigin: Bitmap,
        basePreset: BaseFilter,
        lsResource: ArrayList<Bitmap>,
        lsFrame: List<Bitmap>,
        listComboHide: List<ComboHide>,
        count: Array<Int>
    ): Observable<Pair<Bitmap, File>> {
        // Work starts only on subscription, which concat delays until the previous preset
        // completes.
        return Observable.create { e ->
            emitProgress(
                lsFrame,
                lsResource,
                basePreset,
                context,
                subscription,
                listComboHide,
                count,
                bitmapOrigin,
                e
            )
        }
    }


    /**
     * counter starts at pos and grows by one per emitted result, so callback indices continue from
     * pos. onError receives no cause.
     */
    fun progress(
        context: BaseActivity,
        listEffectPreset: List<EffectPreset>,
        bitmapOrigin: Bitmap,
        subscription: CompositeDisposable,
        onStart: () -> Unit,
        onNext: (Pair<Bitmap, File>, Int) -> Unit,
        onComplete: (Pair<Bitmap, File>, Int) -> Unit,
        onError: () -> Unit,
        pos: Int = 0
    ) {
        onStart.invoke()
        val lsResource = ArrayList<Bitmap>()
        lsResource.add(bitmapOrigin)
        val listComboHide = ArrayList<ComboHide>()
        // count[0] holds the index of the preset currently being processed
        val count = arrayOf(0)
        val counter = Ref.IntRef()
        counter.element = pos
        val listProgress = ArrayList<Observable<Pair<Bitmap, File>>>()
        // Flags and observables are added in the same order, so index count[0] in listComboHide
        // matches the preset being run.
        listEffectPreset.forEach {
            listComboHide.add(ComboHide(it.isHide))
            listProgress.add(
                createProgressObservable(
                    context,
                    subscription,
                    bitmapOrigin,
                    it.basePreset,
                    lsResource,
                    it.frames,
                    listComboHide,
                    count
                )
            )
        }
        // Subscription happens on the io scheduler, and results are delivered on the Android main
        // thread.
        Observable.concat(listProgress)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                ProgressObserver(
                    subscription,
                    counter,
                    count,
                    listEffectPreset,
                    onComplete,
                    onNext,
                    onError
                )
            )
    }

}
