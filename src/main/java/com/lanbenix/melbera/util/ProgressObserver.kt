/*
 * Receives the concatenated preset results, numbers each with the shared counter, and routes it to
 * the completion callback once count shows that every preset has finished, or otherwise to the
 * progress callback.
 */
package com.lanbenix.melbera.util

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observer
import preset.EffectPreset
import java.io.File

class ProgressObserver(
    private val subscription: CompositeDisposable,
    private val counter: Ref.IntRef,
    private val count: Array<Int>,
    private val listEffectPreset: List<EffectPreset>,
    private val onCompleteCallback: (Pair<Bitmap, File>, Int) -> Unit,
    private val onNextCallback: (Pair<Bitmap, File>, Int) -> Unit,
    private val onErrorCallback: () -> Unit
) : Observer<Pair<Bitmap, File>> {

    /**
     * Example: two presets with pos 0 give onNextCallback(..., 1) and then onCompleteCallback(...,
     * 2), since count[0] is 1 and then 2 as each result arrives.
     */
    override fun onNext(t: Pair<Bitmap, File>) {
        counter.element++
        // Once every preset has been processed the result goes to the completion callback
        if (count[0] == listEffectPreset.size)
            onCompleteCallback.invoke(t, counter.element)
        else
            onNextCallback.invoke(Pair(t.first, t.second), counter.element)
    }

    /**
     * Frames of every preset are recycled only after the whole chain completes, and an error skips
     * this step.
     */
    override fun onComplete() {
        listEffectPreset.forEach {
            it.frames.forEach { frame -> frame.recycle() }
        }
    }

    override fun onError(e: Throwable) {
        onErrorCallback.invoke()
    }

    override fun onSubscribe(d: Disposable) {
        subscription.add(d)
    }
}
