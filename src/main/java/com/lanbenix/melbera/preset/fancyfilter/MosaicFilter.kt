/*
 * Builds a photo mosaic from five images: the first is the object photo and the other four become
 * square tiles. applyFilter chains three Singles: scaleBitmaps squares the tiles, createMosaic
 * lays them in a grid about 1.5 times the object's size, and blendBackground combines a scaled
 * object with that grid. Each step recycles the bitmaps it has finished with, including the
 * caller's first image. An exception thrown inside any step becomes a Single error and reaches
 * onFail.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil.adjustBitmap
import com.lanbenix.melbera.util.BitmapUtil.overlay
import com.lanbenix.melbera.util.BitmapUtil.resize
import app.filter.BaseFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.random.Random

class MosaicFilter : BaseFilter(13004) {
    /**
     * One object image plus the four tiles that createMosaic picks by index 0 to 3.
     */
    override fun getImageCount(): Int = 5

    override fun getName(): String = "Mosaic Friends"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The input must be an ArrayList; anything else throws ClassCastException here, before any
        // Single exists, so onFail is not called.
        val actionScale = scaleBitmaps(iBitmap as ArrayList<Bitmap>)
        val actionBg = actionScale.flatMap {
            createMosaic(it, iBitmap.first())
        }.flatMap {
            blendBackground(it, iBitmap.first())
        }

        subscription.add(
            actionBg.applySchedulers().subscribe({
                onSuccess(it)
            }, {
                onFail()
            })
        )
    }

    private fun createMosaic(
        bitmaps: ArrayList<Bitmap>,
        objectBitmap: Bitmap
    ): Single<Bitmap> =
        Single.create {
            var countTile = 0
            var count = 0f
            val isObjectLandscape = objectBitmap.width > objectBitmap.height
            // Tile edge is the object's shorter side over TILE_COUNT, times SCALE_RATIO; a
            // 1000x1500 object gives 1000 / 21 * 1.5 = 71.4, truncated to 71 px.
            val tilesSize =
                (if (isObjectLandscape) objectBitmap.height else objectBitmap.width).toFloat() / TILE_COUNT * SCALE_RATIO
            countTile = tilesSize.toInt()
            // Tiles along the longer side, kept as a float, plus two spare: 1500 * 1.5 / 71 + 2 =
            // 33.69, so that example draws 33 rows on a canvas of about 1491x2392.
            count =
                ((if (isObjectLandscape) objectBitmap.width else objectBitmap.height) * SCALE_RATIO / countTile) + EXTRA_BITMAP_COUNT
            val list = ArrayList<Bitmap>()

            bitmaps.forEach {
                val bt = it.resize(countTile, countTile)
                list.add(bt)
            }
            // For landscape objects, k walks columns along the long width and i fills the
            // TILE_COUNT rows; the else branch swaps these roles.
            if (isObjectLandscape) {
                val result = Bitmap.createBitmap(
                    (countTile * count).toInt(),
                    countTile * TILE_COUNT,
                    Bitmap.Config.ARGB_8888
                )
                val tempCanvas: Canvas = Canvas(result)
                kotlin.run {
                    // The first tile drawn is always list[0]; only later ones are random.
                    var rand = 0
                    (1..count.toInt()).forEach { k ->
                        (1..TILE_COUNT).forEach { i ->
                            tempCanvas.drawBitmap(
                                list[rand],
                                (k - 1) * countTile * 1f,
                                (i - 1) * countTile * 1f,
                                null
                            )
                            // Next tile is one of the first four images, picked at random
                            rand = Random.nextInt(0, 100) % 4
                        }
                    }
                }
                // Recycles the squared tiles from scaleBitmaps once all are drawn.
                recycleBitmaps(bitmaps)
                it.onSuccess(result)
            } else {
                val result = Bitmap.createBitmap(
                    countTile * TILE_COUNT,
                    (countTile * count).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val tempCanvas: Canvas = Canvas(result)
                kotlin.run {
                    var rand = 0
                    (1..TILE_COUNT).forEach { k ->
                        (1..count.toInt()).forEach { i ->
                            tempCanvas.drawBitmap(
                                list[rand],
                                (k - 1) * countTile * 1f,
                                (i - 1) * countTile * 1f,
                                null
                            )
                            // Next tile is one of the first four images, picked at random
                            rand = Random.nextInt(0, 100) % 4
                        }
                    }
                }
                recycleBitmaps(bitmaps)
                it.onSuccess(result)
            }
        }

    private fun blendBackground(
        background: Bitmap,
        objectBitmap: Bitmap,
    ): Single<Bitmap> =
        Single.create {
            // Resizes the mosaic to exactly 1.5 times the object, so the example's 1491x2392 grid
            // becomes 1500x2250, absorbing truncation and spare tiles.
            val second = background.resize(
                (objectBitmap.width * SCALE_RATIO).toInt(),
                (objectBitmap.height * SCALE_RATIO).toInt()
            ).adjustBitmap(100)

            val blendBmp =
                Bitmap.createScaledBitmap(
                    objectBitmap,
                    (objectBitmap.width * SCALE_RATIO).toInt(),
                    (objectBitmap.height * SCALE_RATIO).toInt(),
                    false
                )
            val result = second.overlay(blendBmp)
            // The object recycled below is the caller's first input bitmap, so callers must not
            // reuse it after this filter succeeds.
            background.recycle()
            second.recycle()
            blendBmp.recycle()
            objectBitmap.recycle()
            it.onSuccess(result)
        }

    private fun recycleBitmaps(bitmaps: ArrayList<Bitmap>) {
        bitmaps.forEach { it.recycle() }
    }

    // Every image after the first (the object photo) is resized to a square.
    private fun scaleBitmaps(bitmaps: ArrayList<Bitmap>) = Single.create<ArrayList<Bitmap>> {
        // Squares each tile to its shorter side, so 800x600 becomes 600x600; index 0, the object,
        // is skipped so the list holds only tiles.
        val list = ArrayList<Bitmap>()
        (1 until bitmaps.size).forEach { i ->
            if (bitmaps[i].width > bitmaps[i].height) {
                list.add(bitmaps[i].resize(bitmaps[i].height, bitmaps[i].height))
            } else {
                list.add(bitmaps[i].resize(bitmaps[i].width, bitmaps[i].width))
            }
        }
        it.onSuccess(list)
    }

    companion object {
        /**
         * Tiles across the object's shorter side.
         */
        const val TILE_COUNT = 21
        const val EXTRA_BITMAP_COUNT = 2
        /**
         * Sets both the tile size and the final output at about 1.5 times the object's dimensions.
         */
        const val SCALE_RATIO = 1.5f
    }
}
