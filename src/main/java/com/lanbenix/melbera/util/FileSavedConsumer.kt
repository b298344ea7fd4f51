package com.lanbenix.melbera.util

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class FileSavedConsumer(
    private val lsResource: ArrayList<Bitmap>,
    private val listComboHide: List<ComboHide>,
    private val count: Array<Int>,
    private val oBitmap: Bitmap,
    private val bitmapOrigin: Bitmap,
    private val emitter: ObservableEmitter<Pair<Bitmap, File>>
) : Consumer<File> {
    override fun accept(it: File) {
        lsResource.clear()
        listComboHide[count[0]].bitmap = oBitmap
        // The next input is the bitmap of the nearest preset up to this one that is not hidden,
        // falling back to the original bitmap
        if (count[0] < listComboHide.size - 1)
            for (i in count[0] downTo 0) {
                if (!listComboHide[i].isHide) {
                    listComboHide[i].bitmap?.let { lsResource.add(0, it) }
                    break
                }
            }
        // This also covers the case where every preset so far is hidden.
        if (lsResource.size == 0)
            lsResource.add(0, bitmapOrigin)
        // This must come before onNext. With three presets, the last step raises count[0] from 2
        // to 3, which matches the size.
        count[0]++
        emitter.onNext(Pair(oBitmap, it))
        emitter.onComplete()
    }
}
