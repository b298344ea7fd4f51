/*
 * Supplies the fixed text colour choices for stickers and a shared font list. loadFonts fills
 * mListFonts from the assets' fonts folder and makes sure the platform default typeface is in it.
 */
package com.lanbenix.melbera.util

import android.content.Context
import android.graphics.Typeface
import com.lanbenix.photoartlab.R
import model.ColorItem
import model.FontItem

object StickerUtil {
    var mListFonts = arrayListOf<FontItem>()

    /**
     * Each call builds a new list of eleven colours in a fixed order.
     */
    fun getColorList(): List<ColorItem> {
        val list = mutableListOf<ColorItem>()
        list.add(ColorItem(R.color.white))
        list.add(ColorItem(R.color.black))
        list.add(ColorItem(R.color.red_text))
        list.add(ColorItem(R.color.yellow_text))
        list.add(ColorItem(R.color.orange_text))
        list.add(ColorItem(R.color.color_blue))
        list.add(ColorItem(R.color.green_text))
        list.add(ColorItem(R.color.pop_object_2))
        list.add(ColorItem(R.color.pop_object_3))
        list.add(ColorItem(R.color.pop_object_4))
        list.add(ColorItem(R.color.amethyst))
        return list
    }

    /**
     * Each call appends to mListFonts without clearing it, so running it twice adds the asset
     * fonts again. A null folder listing adds no asset fonts.
     */
    fun loadFonts(context: Context) {
        val mFontsPath = context.assets.list("fonts")
        if (mFontsPath != null) {
            for (path in mFontsPath) {
                mListFonts.add(FontItem(Typeface.createFromAsset(context.assets, "fonts/$path")))
            }
        }
        var isDefaultAdded = false
        for (fontItem in mListFonts) { // check if Typeface.DEFAULT exists
            if (fontItem.typeface == Typeface.DEFAULT) {
                isDefaultAdded = true
                break
            }
        }
        if (!isDefaultAdded) {
            // The default typeface is inserted at index 0, ahead of the asset fonts.
            mListFonts.add(0, FontItem(Typeface.DEFAULT, true))
        }
    }
}
