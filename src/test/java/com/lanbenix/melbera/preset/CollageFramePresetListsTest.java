/*
 * Runs every preset of each catalog list through PresetHarness on generated 120 x 160 gradient
 * photos, as many as the preset asks for, and checks each result's size against an expected list.
 * runAll delivers the asset pack, builds one harness, checks that the list and the size array are
 * the same length, then asserts that each result is a bitmap of the listed size that differs from
 * the first photo unless the class is in UNCHANGED. The last two tests expect FAIL for too few
 * photos, or for art after the singletons are cleared without a fetch.
 */
package com.lanbenix.melbera.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import app.filter.BaseFilter;
import app.collage.FilmstripGenerator;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.lanbenix.melbera.PresetHarness;
import com.lanbenix.melbera.preset.fancyfilter.MosaicFilter;
import com.lanbenix.melbera.preset.shapecollages.ShapeCollageOverlay50014Preset;
import com.lanbenix.melbera.util.AssetPackUtil;
import com.lanbenix.melbera.util.PresetCatalog;
import facemontages.FaceMontagePreset;
import frames.FrameItemPreset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Every preset of the fancy-filter, collage, shape-collage and frame lists and of the single-preset groups, run as
 * the result screen runs it on made 120 x 160 photos (as many as it asks for).
 */
@RunWith(RobolectricTestRunner.class)
public class CollageFramePresetListsTest {
    private static final PresetCatalog CATALOG = PresetCatalog.INSTANCE;
    /**
     * The made photos' own size, kept by most fancy filters and frames.
     */
    private static final String PHOTO = "120x160";
    /** Presets that render through the GL/CGE stand-ins (which hand the photo back) or that leave the photo as it is. */
    private static final List<String> UNCHANGED = Arrays.asList("SpiralJigsawPuzzleFilter", "WhatsThePointsFilter",
            "PuzzleFilter", "MatrixImageGeneratorFilter", "NeonFilter", "PixelationFilter", "AiLooksPreset",
            "MakeoverPreset", "SoftFocusEffect", "BlankFramePreset");

    @Test
    public void fancyFilters() throws Exception {
        // 17 entries, so the list must hold exactly 17 presets or runAll's length check fails.
        String[] sizes = sizes(17, PHOTO);
        sizes[3] = "180x240"; // Mosaic Friends: 1.5 times the photo
        runAll(CATALOG.fancyFilterPresets(), sizes);
    }

    @Test
    public void collages() throws Exception {
        // Collages default to 2500 x 2500; indexes 8, 14, 15 and 22 differ.
        String[] sizes = sizes(31, "2500x2500");
        sizes[8] = "1080x1080"; // My 2022: as wide as its frame art (1080)
        sizes[14] = sizes[15] = "5000x5000";
        sizes[22] = "1080x1080"; // the filmstrip, 1080 wide
        runAll(CATALOG.collagePresets(), sizes);
    }

    @Test
    public void shapeCollages() throws Exception {
        String[] sizes = sizes(15, "1000x1000");
        // Index 4 is the only shape collage that is not square.
        sizes[4] = "2000x1600";
        runAll(CATALOG.shapeCollagePresets(), sizes);
    }

    @Test
    public void frames() throws Exception {
        // 69 frames, each expected at the photo's 120 x 160.
        runAll(CATALOG.framePresets(), sizes(69, PHOTO));
    }

    @Test
    public void simpleFramesTestGroup() throws Exception {
        // One size per preset in catalog order; the string splits into 22 entries, index 13 being
        // 294x294.
        runAll(CATALOG.simpleFramesTestGroup().getPresets(), ("157x157 157x157 184x184 177x177 173x173 152x152 164x164 "
                + "244x244 144x144 162x162 172x172 149x149 120x160 294x294 279x279 252x252 378x378 504x504 120x160 "
                + "240x160 504x504 120x160").split(" "));
    }

    @Test
    public void singlePresetGroupsAndMasterpieces() throws Exception {
        List<BaseFilter> presets = new ArrayList<>();
        presets.addAll(CATALOG.aiLooksGroup().getPresets());
        presets.addAll(CATALOG.faceMontagesGroup().getPresets());
        presets.addAll(CATALOG.fashionistaGroup().getPresets());
        presets.addAll(CATALOG.halfHumanHalfAnimalGroup().getPresets());
        presets.addAll(CATALOG.makeoverGroup().getPresets());
        presets.addAll(CATALOG.newRealityGroup().getPresets());
        presets.addAll(CATALOG.photoPropsGroup().getPresets());
        presets.addAll(CATALOG.petPhotoPropsGroup().getPresets());
        for (BaseFilter preset : CATALOG.masterpieceGroup().getPresets()) {
            // the app.effect.preset masterpieces keep the first commit's TODO bodies: no effect to run yet
            if (!preset.getClass().getPackage().getName().equals("app.effect.preset")) presets.add(preset);
        }
        // The expected sizes are counted from the collected presets, so each one is expected at
        // 120 x 160.
        runAll(presets, sizes(presets.size(), PHOTO));
    }

    @Test
    public void presetsGivenTooFewPhotosFail() throws Exception {
        PresetHarness.deliverPack();
        PresetHarness harness = new PresetHarness();
        // the mosaic takes its tiles from the first four photos, the filmstrip one photo per slot (12)
        assertEquals(PresetHarness.FAIL, harness.run(new MosaicFilter(), photos(1)));
        assertEquals(PresetHarness.FAIL, harness.run(new FilmstripGenerator(com.lanbenix.photoartlab.R.drawable.filmstrip_frame, 1080), photos(11)));
        // Preset 13 of the simple frames group, listed at 294 x 294 above, is expected to fail
        // when given one photo.
        assertEquals(PresetHarness.FAIL, harness.run(CATALOG.simpleFramesTestGroup().getPresets().get(13), photos(1)));
    }

    @Test
    public void presetsFailWhileTheirArtIsNotDelivered() throws Exception {
        // Clearing both singletons without a fetch leaves no pack for the harness built next.
        ReflectionHelpers.setStaticField(AssetPackUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(AssetPackManagerFactory.class, "manager", null);
        PresetHarness harness = new PresetHarness();
        assertEquals(PresetHarness.FAIL, harness.run(new FrameItemPreset(11001, 1.0F), photos(1)));
        assertEquals(PresetHarness.FAIL, harness.run(new ShapeCollageOverlay50014Preset(), photos(10)));
        assertEquals(PresetHarness.FAIL, harness.run(new FaceMontagePreset(), photos(1)));
    }

    private static void runAll(List<BaseFilter> presets, String[] sizes) throws Exception {
        PresetHarness.deliverPack();
        PresetHarness harness = new PresetHarness();
        // Catches a list that grew or shrank against its expected sizes.
        assertEquals(sizes.length, presets.size());
        for (int i = 0; i < sizes.length; i++) {
            BaseFilter preset = presets.get(i);
            String name = i + " " + preset.getClass().getSimpleName() + " " + preset.getName();
            // Each preset gets as many photos as getImageCount reports.
            List<Bitmap> photos = photos(preset.getImageCount());
            Object result = harness.run(preset, photos);
            // The message includes what the harness returned, so FAIL or a null timeout shows up
            // on failure.
            assertTrue(name + ": " + result, result instanceof Bitmap);
            Bitmap bitmap = (Bitmap) result;
            assertEquals(name, sizes[i], bitmap.getWidth() + "x" + bitmap.getHeight());
            if (!UNCHANGED.contains(preset.getClass().getSimpleName())) {
                // sameAs compares dimensions as well as pixels with the first photo.
                assertFalse(name + " left the photo as it was", bitmap.sameAs(photos.get(0)));
            }
        }
    }

    private static String[] sizes(int count, String size) {
        String[] sizes = new String[count];
        Arrays.fill(sizes, size);
        return sizes;
    }

    /** Made photos: a gradient, different for each photo. */
    private static List<Bitmap> photos(int count) {
        List<Bitmap> photos = new ArrayList<>();
        int[] pixels = new int[120 * 160];
        for (int k = 0; k < count; k++) {
            for (int i = 0; i < pixels.length; i++) {
                // Red is the column doubled plus 60 per photo, green the row plus 90 per photo,
                // blue fixed at 100; pixel 121 (row 1, column 1) of photo 1 is rgb(62, 91, 100).
                pixels[i] = 0xff000000 | ((i % 120 * 2 + k * 60) % 256) << 16 | ((i / 120 + k * 90) % 256) << 8 | 100;
            }
            // The pixels array is reused for the next photo, and each bitmap holds the colours it
            // had when it was created.
            photos.add(Bitmap.createBitmap(pixels, 120, 160, Bitmap.Config.ARGB_8888));
        }
        return photos;
    }
}
