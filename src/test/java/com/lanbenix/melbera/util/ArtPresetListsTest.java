/*
 * Runs every preset of five PresetCatalog lists through PresetHarness on made 60 x 40 photos. Each
 * preset must yield a Bitmap of its expected size that differs from the first photo. The failure
 * tests pass one photo where more are needed, or delete one art file from the delivered pack
 * before running a preset. setUp delivers the pack and makes a fresh harness before each test, and
 * withoutArt deletes from that delivered copy.
 */
package com.lanbenix.melbera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.filter.BaseFilter;
import com.lanbenix.melbera.PresetHarness;
import com.lanbenix.melbera.preset.customizableeffects.UpsideDownEffect;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customizable, art-background, blend-overlay, plain-overlay and overlay-effect lists, run as the result screen runs them. */
@RunWith(RobolectricTestRunner.class)
public class ArtPresetListsTest {
    /** Presets that render only through GPUImage or CGE, whose stand-ins hand the photo back as it is. */
    private static final List<Integer> GL_ONLY = Arrays.asList(12022, 14002, 14011, 14014, 14022, 14023, 14025, 14026);
    private final PresetCatalog catalog = PresetCatalog.INSTANCE;
    private PresetHarness harness;

    @Before
    public void setUp() {
        PresetHarness.deliverPack();
        harness = new PresetHarness();
    }

    @Test
    public void everyCustomizableEffectGivesItsResult() throws Exception {
        // Each entry reads "id=WxH" and lists a preset whose result size differs from its 60 x 40
        // photo; any preset not listed must come back 60 x 40.
        runAll(catalog.customizableEffectPresets(), "40001=60x64 40002=80x53 40004=60x64 40005=60x60 40007=93x66 "
                + "40008=60x60 40009=60x38 40011=60x64 40013=75x75 40014=60x64 40023=60x64 40026=60x60 40027=60x60");
    }

    @Test
    public void everyArtBackgroundGivesItsResult() throws Exception {
        // With no entries, every art background must come back 60 x 40.
        runAll(catalog.artBackgroundPresets(), "");
    }

    @Test
    public void everyBlendOverlayGivesItsResult() throws Exception {
        runAll(catalog.blendOverlayPresets(), "");
    }

    @Test
    public void everyPlainOverlayGivesItsResult() throws Exception {
        runAll(catalog.plainOverlayPresets(), "");
    }

    @Test
    public void everyOverlayEffectGivesItsResult() throws Exception {
        runAll(catalog.overlayEffectPresets(), "");
    }

    @Test
    public void aboveThenBelowFailsOnOnePhoto() throws Exception {
        // The first customizable preset gets a single photo and must report failure instead of a
        // bitmap.
        assertEquals(PresetHarness.FAIL, harness.run(catalog.customizableEffectPresets().get(0), photos(1)));
    }

    @Test
    public void artBackgroundFailsWithoutItsBackground() throws Exception {
        assertEquals(PresetHarness.FAIL, harness.run(withoutArt(catalog.artBackgroundPresets().get(2)), photos(1)));
    }

    @Test
    public void blendModeOverlayFailsWithoutItsArt() throws Exception {
        assertEquals(PresetHarness.FAIL, harness.run(withoutArt(catalog.blendOverlayPresets().get(6)), photos(1)));
    }

    /** Landscape, portrait and square overlays: with two of them the overlay fails. */
    @Test
    public void plainOverlayFailsWithTwoOfItsThreeOverlays() throws Exception {
        assertEquals(PresetHarness.FAIL, harness.run(withoutArt(catalog.plainOverlayPresets().get(0)), photos(1)));
    }

    /** Left, centre and right masks and the frame over them: with three of them the triptych fails. */
    @Test
    public void triptychFailsWithThreeOfItsFourLayers() throws Exception {
        assertEquals(PresetHarness.FAIL, harness.run(withoutArt(catalog.overlayEffectPresets().get(12)), photos(1)));
    }

    /** The reflection runs on into the photo above it, with no empty band between them. */
    @Test
    public void upsideDownReflectionMeetsThePhoto() throws Exception {
        // Two photos are passed; the result must have no fully transparent pixel down its middle
        // column.
        Bitmap result = (Bitmap) harness.run(new UpsideDownEffect(), photos(2));
        for (int y = 0; y < result.getHeight(); y++) {
            // x = 30 is the middle of the 60-pixel width. A transparent pixel fails with its row
            // number, which marks where a gap opens.
            assertNotEquals("row " + y, 0, Color.alpha(result.getPixel(30, y)));
        }
    }

    private void runAll(List<BaseFilter> presets, String sizes) throws Exception {
        for (BaseFilter preset : presets) {
            String name = preset.getId() + " " + preset.getName();
            // The preset gets as many photos as it asks for.
            List<Bitmap> photos = photos(preset.getImageCount());
            Object result = harness.run(preset, photos);
            // A result that is not a Bitmap, such as the harness's failure value, fails with that
            // value in the message.
            assertTrue(name + ": " + result, result instanceof Bitmap);
            Bitmap bitmap = (Bitmap) result;
            String size = "60x40";
            // Splitting an empty string yields one empty entry, which matches no id, so the
            // default size stands. substring(6) skips a five-digit id and its "=", so
            // "40002=80x53" yields "80x53"; the entries rely on ids of five digits.
            for (String entry : sizes.split(" ")) {
                if (entry.startsWith(preset.getId() + "=")) size = entry.substring(6);
            }
            assertEquals(name, size, bitmap.getWidth() + "x" + bitmap.getHeight());
            // sameAs compares size and pixels, so an unchanged first photo means the preset did
            // nothing. GL_ONLY presets skip this check.
            if (!GL_ONLY.contains(preset.getId())) {
                assertFalse(name + " gave the photo back", bitmap.sameAs(photos.get(0)));
            }
        }
    }

    /** The preset with the last file of its delivered art folder gone. */
    private static BaseFilter withoutArt(BaseFilter preset) {
        // Lists the preset's folder in the delivered pack.
        File[] files = AssetPackUtil.getInstance(RuntimeEnvironment.getApplication())
                .resourceDirectory(preset.getResourceId()).listFiles();
        // Sorting by path fixes which file is last, whatever order listFiles returns. The delete
        // must succeed, so the test cannot pass with nothing removed.
        Arrays.sort(files);
        assertTrue(files[files.length - 1].delete());
        return preset;
    }

    /**
     * Photo i has red 40 + 60i and blue 200 - 50i, so photo 0 is (40,120,200) and photo 1 is
     * (100,120,150). Presets that take several photos therefore get inputs that can be told apart.
     */
    private static List<Bitmap> photos(int count) {
        List<Bitmap> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(40 + 60 * i, 120, 200 - 50 * i));
            photos.add(photo);
        }
        return photos;
    }
}
