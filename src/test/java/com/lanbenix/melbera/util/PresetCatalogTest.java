/*
 * Checks the shared preset catalog under Robolectric. It confirms that each preset list has its
 * expected size with no id repeated, and that the combined list and each group hold their expected
 * counts. It also confirms that one preset really renders a small bitmap. The list checks go
 * through assertList. The rendering test waits for the filter's asynchronous result by repeatedly
 * running the main looper's queued tasks.
 */
package com.lanbenix.melbera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.filter.BaseFilter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PresetCatalogTest {
    /**
     * INSTANCE is a single shared object, so every test here reads the same catalog.
     */
    private final PresetCatalog catalog = PresetCatalog.INSTANCE;

    /** The counts the catalog's comments state; the lists whose comments state none hold what they build. */
    @Test
    public void eachListHoldsTheCountItsCommentStatesWithUniqueIds() {
        assertList(63, catalog.smartFilterPresets());
        assertList(28, catalog.overlayEffectPresets());
        assertList(17, catalog.aiCartoonPortraitPresets());
        assertList(19, catalog.artBackgroundPresets());
        assertList(18, catalog.intensityPresets());
        assertList(95, catalog.colorFilterPresets());
        assertList(27, catalog.customizableEffectPresets());
        assertList(24, catalog.blendOverlayPresets());
        assertList(17, catalog.fancyFilterPresets());
        assertList(5, catalog.adjustPresets());
        assertList(77, catalog.tintPresets());
        assertList(12, catalog.classicFilterPresets());
        assertList(31, catalog.collagePresets());
        assertList(37, catalog.plainOverlayPresets());
        assertList(15, catalog.shapeCollagePresets());
        assertList(69, catalog.framePresets());
        // 554 is the sum of the sixteen list sizes above (63 + 28 + 17 + … + 15 + 69). A preset
        // missing from allPresets, or one added beyond the lists, changes this total.
        assertEquals(554, catalog.allPresets().size());
    }

    @Test
    public void eachGroupHoldsTheCountItsCommentStates() {
        assertEquals(28, catalog.trendingGroup().getPresets().size());
        assertEquals(5, catalog.christmasAndNewYearGroup().getPresets().size());
        assertEquals(50, catalog.masterpieceGroup().getPresets().size());
        assertEquals(22, catalog.simpleFramesTestGroup().getPresets().size());
        assertEquals(1, catalog.aiLooksGroup().getPresets().size());
        assertEquals(1, catalog.faceMontagesGroup().getPresets().size());
        assertEquals(1, catalog.fashionistaGroup().getPresets().size());
        assertEquals(1, catalog.halfHumanHalfAnimalGroup().getPresets().size());
        assertEquals(1, catalog.makeoverGroup().getPresets().size());
        assertEquals(1, catalog.newRealityGroup().getPresets().size());
        assertEquals(1, catalog.photoPropsGroup().getPresets().size());
        assertEquals(1, catalog.petPhotoPropsGroup().getPresets().size());
    }

    /** 13007 "Circle Mosaic": 16-pixel cells, each a disc in its centre's colour on black. */
    @Test
    public void circleMosaicOfTheFancyListDrawsDiscsOnBlack() throws Exception {
        // Index 6 is the seventh entry of the fancy list. The id check below ties that position to
        // preset 13007, so reordering the list fails this test.
        BaseFilter preset = catalog.fancyFilterPresets().get(6);
        // The 64 by 64 photo is four 16-pixel cells per side. It is filled with one opaque colour,
        // so every cell centre samples the same colour.
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        Bitmap[] result = new Bitmap[1];
        // The result callback stores the bitmap in a one-element array because a lambda can only
        // capture effectively final variables. Both callbacks return Unit.INSTANCE, as the
        // callback types require.
        preset.applyFilter(new CompositeDisposable(), Collections.singletonList(photo),
                bitmap -> { result[0] = bitmap; return Unit.INSTANCE; }, () -> Unit.INSTANCE);
        // Waits at most 500 rounds of 10 ms, about five seconds. Each round runs the main looper's
        // queued tasks, so a result posted to the main thread gets delivered. If none arrives,
        // result[0] stays null and the pixel reads below throw.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(13007, preset.getId());
        // Pixel (0,0) is a cell corner, outside that cell's disc, so it is black. Pixel (8,8) is
        // the centre of the first 16-pixel cell, so it keeps the photo's colour.
        assertEquals(Color.BLACK, result[0].getPixel(0, 0));
        assertEquals(0xff3366cc, result[0].getPixel(8, 8));
    }

    private static void assertList(int count, List<BaseFilter> list) {
        assertEquals(count, list.size());
        Set<Integer> ids = new HashSet<>();
        for (BaseFilter preset : list) {
            // Set.add returns false for an id already in the set, so the assertion fails at an
            // id's second occurrence and names it.
            assertTrue("id " + preset.getId() + " twice", ids.add(preset.getId()));
        }
    }
}
