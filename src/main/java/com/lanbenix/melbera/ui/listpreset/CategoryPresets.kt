/*
 * Maps a category id to that category's preset list from the shared PresetCatalog. Some ids map to
 * a method that returns a list, others to a group whose presets are taken. Ids 1 to 28 are
 * covered. Any other id, including the 0 that callers default to when the extra is missing, gives
 * an empty list, so a later getOrNull lookup by preset index yields null.
 */
package com.lanbenix.melbera.ui.listpreset

import app.filter.BaseFilter
import com.lanbenix.melbera.util.PresetCatalog

/** The presets of a category of assets/categories.json, by the category's id (the catalog's order). */
object CategoryPresets {

    /**
     * Lets Java code call CategoryPresets.of directly, without going through INSTANCE.
     */
    @JvmStatic
    fun of(categoryId: Int): List<BaseFilter> = with(PresetCatalog.INSTANCE) {
        when (categoryId) {
            1 -> smartFilterPresets()
            2 -> overlayEffectPresets()
            3 -> trendingGroup().presets
            4 -> aiCartoonPortraitPresets()
            5 -> aiLooksGroup().presets
            6 -> artBackgroundPresets()
            7 -> intensityPresets()
            8 -> christmasAndNewYearGroup().presets
            9 -> colorFilterPresets()
            10 -> customizableEffectPresets()
            11 -> blendOverlayPresets()
            12 -> faceMontagesGroup().presets
            13 -> fancyFilterPresets()
            14 -> fashionistaGroup().presets
            15 -> adjustPresets()
            16 -> tintPresets()
            17 -> halfHumanHalfAnimalGroup().presets
            18 -> classicFilterPresets()
            19 -> makeoverGroup().presets
            20 -> masterpieceGroup().presets
            21 -> collagePresets()
            22 -> newRealityGroup().presets
            23 -> plainOverlayPresets()
            24 -> photoPropsGroup().presets
            25 -> petPhotoPropsGroup().presets
            26 -> shapeCollagePresets()
            27 -> framePresets()
            28 -> simpleFramesTestGroup().presets
            else -> emptyList()
        }
    }
}
