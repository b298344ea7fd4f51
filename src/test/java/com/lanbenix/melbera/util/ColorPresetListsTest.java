/*
 * Runs every preset of five PresetCatalog lists through PresetHarness on 48 x 32 photos of the
 * single colour PHOTO. It checks each list's size, that each preset returns a 48 x 32 Bitmap, and
 * that presets picked by a predicate change the centre pixel. The failure tests delete one art
 * file from the delivered pack, run an intensity preset with no photo, or call a classic filter
 * with an empty list.
 */
package com.lanbenix.melbera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import app.filter.BaseFilter;
import app.filter.MultiEffectFilter;
import app.filter.WarmWatercolorFilter;
import app.filter2.CueFilter;
import com.lanbenix.melbera.PresetHarness;
import intensity.IntensityPreset;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import kotlin.Unit;
import melbera.overlay.OverlayRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import tint.TintPreset;

/** The colour filter, tint, intensity, classic filter and adjust lists, run as the result screen runs them. */
@RunWith(RobolectricTestRunner.class)
public class ColorPresetListsTest {
    /**
     * Colour of every made photo; a drawing preset must leave the centre pixel some other colour.
     */
    private static final int PHOTO = 0xff406080;
    private final PresetCatalog catalog = PresetCatalog.INSTANCE;

    @Test
    public void everyColorFilterGivesThePhotoAndTheOverlaysDrawTheirArt() throws Exception {
        // Among the colour filters, only OverlayRenderer instances must change the centre; the
        // others are checked for type and size only.
        runAll(catalog.colorFilterPresets(), 95, p -> p instanceof OverlayRenderer);
    }

    @Test
    public void everyTintLaysItsArtOverThePhoto() throws Exception {
        runAll(catalog.tintPresets(), 77, p -> true);
    }

    @Test
    public void everyIntensityPresetLaysItsArtOverThePhoto() throws Exception {
        runAll(catalog.intensityPresets(), 18, p -> true);
    }

    @Test
    public void everyClassicFilterGivesThePhoto() throws Exception {
        // Classic filters are checked for type and size only.
        runAll(catalog.classicFilterPresets(), 12, p -> false);
    }

    @Test
    public void everyAdjustPresetLaysItsTextureOverThePhoto() throws Exception {
        runAll(catalog.adjustPresets(), 5, p -> p instanceof MultiEffectFilter || p instanceof WarmWatercolorFilter);
    }

    @Test
    public void overlayWithoutItsThreeOrientationArtsFails() throws Exception {
        // Deleting "2.png" from this overlay's folder must make the run report failure.
        assertEquals(PresetHarness.FAIL, runWithout(new OverlayRenderer(30092, null, null, false), "2.png"));
    }

    @Test
    public void tintWithoutItsArtFails() throws Exception {
        assertEquals(PresetHarness.FAIL, runWithout(new TintPreset(60002, "2", 0.8F, false, false), "1.png"));
    }

    @Test
    public void watercolorWithOneTextureFails() throws Exception {
        assertEquals(PresetHarness.FAIL, runWithout(new WarmWatercolorFilter(), "1.png"));
    }

    @Test
    public void intensityPresetWithoutAPhotoFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PresetHarness.deliverPack();
        IntensityPreset preset = new IntensityPreset(20002, 0.0F);
        // The preset is prepared with the context, then applyFilter is called with an empty photo
        // list.
        preset.prepare(context);
        AtomicReference<Object> result = new AtomicReference<>();
        // Each callback fills result, the failure one with PresetHarness.FAIL, so the wait loop
        // stops at whichever fires first.
        preset.applyFilter(new CompositeDisposable(), Collections.emptyList(),
                bitmap -> { result.set(bitmap); return Unit.INSTANCE; },
                () -> { result.set(PresetHarness.FAIL); return Unit.INSTANCE; });
        // Idles the main looper for up to 500 rounds of 5 ms until a callback fires.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals(PresetHarness.FAIL, result.get());
    }

    @Test
    public void classicFilterThrowsOnNoPhoto() {
        // assertThrows wraps the applyFilter call directly, so the exception must come from the
        // call itself and not through the failure callback.
        assertThrows(java.util.NoSuchElementException.class, () -> new CueFilter().applyFilter(
                new CompositeDisposable(), Collections.emptyList(), bitmap -> Unit.INSTANCE, () -> Unit.INSTANCE));
    }

    /** Runs each preset on getImageCount() made 48 x 32 photos; those that draw must change the pixels. */
    private static void runAll(List<BaseFilter> presets, int size, Predicate<BaseFilter> draws) throws Exception {
        // The size check fails whenever a list gains or loses a preset, keeping the expected
        // counts in step with the catalog.
        assertEquals(size, presets.size());
        PresetHarness.deliverPack();
        PresetHarness harness = new PresetHarness();
        for (BaseFilter preset : presets) {
            String name = preset.getClass().getSimpleName() + " " + preset.getId();
            List<Bitmap> photos = new ArrayList<>();
            for (int i = 0; i < preset.getImageCount(); i++) photos.add(photo());
            Object result = harness.run(preset, photos);
            assertTrue(name + ": " + result, result instanceof Bitmap);
            Bitmap bitmap = (Bitmap) result;
            assertEquals(name, 48, bitmap.getWidth());
            assertEquals(name, 32, bitmap.getHeight());
            // (24, 16) is the centre of 48 x 32.
            if (draws.test(preset)) assertNotEquals(name, PHOTO, bitmap.getPixel(24, 16));
        }
    }

    /** Runs the preset from a delivered pack whose folder for it lacks the named art file. */
    private static Object runWithout(BaseFilter preset, String art) throws Exception {
        PresetHarness.deliverPack();
        File dir = AssetPackUtil.getInstance(RuntimeEnvironment.getApplication()).resourceDirectory(preset.getResourceId());
        // The delete must succeed, so the named file has to exist in the delivered folder.
        assertTrue(new File(dir, art).delete());
        // Returns the raw result so callers can compare it with PresetHarness.FAIL.
        return new PresetHarness().run(preset, Collections.singletonList(photo()));
    }

    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        return photo;
    }
}
