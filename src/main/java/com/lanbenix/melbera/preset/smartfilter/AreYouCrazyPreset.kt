/*
 * Builds a layered collage from the first input bitmap. A mask is found and applied, three
 * colour-rule variants are rendered, stacked as shifted and shrinking copies, trimmed, and then
 * centred on a square background picture. applyFilter chains these steps as one RxJava Single,
 * reports through the given callbacks and adds the disposable to the caller's CompositeDisposable.
 * prepare must run first, because the pipeline starts only once a context is stored. listResource
 * is reloaded on each applyFilter call before drawOnResourceBackground reads its first entry.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.graphics.scale
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import org.wysaid.nativePort.CGENativeLibrary

class AreYouCrazyPreset : BaseFilter(80063, 80025), BitmapProcessor {

    /**
     * Stays null until prepare is called, and applyFilter does nothing while it is null.
     */
    private var context: Context? = null
    /**
     * Optional mask handed straight to BitmapUtil.detectMask, so a null value is passed on
     * unchanged.
     */
    private var bitmapMask: Bitmap? = null
    private lateinit var listResource: List<String>

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun getName(): String {
        return "Are You Crazy?"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        context?.let { context ->
            listResource = loadResourceList(context)
            // With an empty resource list no pipeline is built, so neither callback fires.
            if (listResource.isNotEmpty()) {
                val firstBitmap = iBitmap.first()
                // An empty iBitmap throws NoSuchElementException here, outside the Single, so the
                // exception is not routed to onFail.
                val disposable = BitmapUtil.detectMask(context, firstBitmap, bitmapMask)
                    .flatMap(FirstBitmapBlender(iBitmap))
                    .flatMap { bitmapDetect ->
                        Single.zip(
                            createRuleEffect(bitmapDetect, "@adjust saturation 0 "),
                            createRuleEffect(bitmapDetect, "@colormul vec 1 0 0 "),
                            createRuleEffect(bitmapDetect, "@colormul vec 1 0.5 0 "),
                            BitmapTripleCollector.instance
                        )
                    }
                    .map { listBitmap ->
                        composeCollage(listBitmap)
                    }
                    .flatMap(BitmapEffectMapper.instance)
                    .map {
                        drawOnResourceBackground(context, it)
                    }
                    .applySchedulers()
                    .subscribe(
                        SuccessConsumer(onSuccess),
                        ErrorConsumer(onFail)
                    )
                subscription.add(disposable)
            }
        }
    }

    /**
     * Zip order sets the stacking: list[0] is drawn last, unscaled and on top, while list[1] at
     * 90% and list[2] at 80% sit behind it, shifted left by 10% and 20% of the collage width. For
     * a 1000x1000 first bitmap the collage is 1500x1500, and the left edges land at 50, 150 and
     * 250, all at top 0.
     */
    private fun composeCollage(list: List<Bitmap>): Bitmap {
        val first = list.first()
        val bitmapFilterTwo = list[1].let {
            Bitmap.createScaledBitmap(
                it, (it.width * 0.9f).toInt(), (it.height * 0.9f).toInt(), true
            )
        }
        val bitmapFilterThree = list[2].let {
            Bitmap.createScaledBitmap(
                it, (it.width * 0.8f).toInt(), (it.height * 0.8f).toInt(), true
            )
        }
        val collageBitmap = Bitmap.createBitmap(
            (first.width * 1.5f).toInt(),
            (first.height * 1.5f).toInt(),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(collageBitmap)
        canvas.drawBitmap(
            bitmapFilterThree,
            (collageBitmap.width - bitmapFilterThree.width) / 2f - collageBitmap.width * 0.2f,
            0F,
            null
        )
        bitmapFilterThree.recycle()

        canvas.drawBitmap(
            bitmapFilterTwo,
            (collageBitmap.width - bitmapFilterTwo.width) / 2f - collageBitmap.width * 0.1f,
            0F,
            null
        )
        bitmapFilterTwo.recycle()

        canvas.drawBitmap(
            first,
            (collageBitmap.width - first.width) / 2f,
            0F,
            null
        )
        // first is the zipped result itself, so it cannot be used after composeCollage returns.
        first.recycle()

        return collageBitmap
    }

    /**
     * Pads the trimmed collage into a square 20% larger than its longest side and centres it
     * there. A 1500x1200 collage gives an 1800x1800 output with the collage at (150, 300). If the
     * first resource yields no bitmap, the padding stays transparent.
     */
    private fun drawOnResourceBackground(
        context: Context, collageBitmap: Bitmap
    ): Bitmap {
        val emptySize = (maxOf(collageBitmap.width, collageBitmap.height) * 1.2f).toInt()

        val outputBitmap = Bitmap.createBitmap(emptySize, emptySize, Bitmap.Config.ARGB_8888)

        val resourceBackground = loadResourceBitmap(context, listResource.first())
            ?.scale(emptySize, emptySize, false)

        val canvas = Canvas(outputBitmap)
        resourceBackground?.let {
            canvas.drawBitmap(resourceBackground, 0f, 0f, null)
        }
        canvas.drawBitmap(
            collageBitmap,
            (emptySize - collageBitmap.width) / 2f,
            (emptySize - collageBitmap.height) / 2f,
            null
        )

        return outputBitmap
    }

    /**
     * The native call runs only when zip subscribes, and each rule is applied at intensity 0.9 to
     * the same masked bitmap.
     */
    private fun createRuleEffect(bitmapDetect: Bitmap, rule: String): Single<Bitmap> {
        return Single.create { e ->
            val resultBitmap = CGENativeLibrary.filterImage_MultipleEffects(bitmapDetect, rule, 0.9f)
            e.onSuccess(resultBitmap)
        }
    }
}
