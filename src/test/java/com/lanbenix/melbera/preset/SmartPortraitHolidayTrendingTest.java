/*
 * Runs each preset from four catalog lists through PresetHarness and checks that every one yields
 * a bitmap of the expected size, and that the result differs from its input unless the preset is
 * one of the GL-drawn kinds. runAll builds gradient photos with photo, runs each preset in turn,
 * gathers every mismatch into one string and asserts that string is empty, so one run names every
 * failing preset. SIZES holds the expected sizes that differ from the 200 x 160 input, keyed by
 * simple class name. Other cases check that face presets return PresetHarness.FAIL on a tiny photo
 * and that a frame calls its failure callback when given no photo.
 */
package com.lanbenix.melbera.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.filter.BaseFilter;
import app.filter.EffectProcessor;
import app.filter.ViewFilter;
import colorfilters.ColorRuleFilter;
import com.lanbenix.melbera.PresetHarness;
import com.lanbenix.melbera.preset.aicartoonpotraits.UpToSomeArtPreset;
import com.lanbenix.melbera.preset.christmasandnewyear.ChristmasHauteCouturePreset;
import com.lanbenix.melbera.preset.christmasandnewyear.TestFaceDetectionPreset;
import com.lanbenix.melbera.util.PresetCatalog;
import frames.FrameItemPreset;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The smart filter, AI cartoon portrait, Christmas & New Year and Trending lists, run as the result screen runs them. */
@RunWith(RobolectricTestRunner.class)
public class SmartPortraitHolidayTrendingTest {
    /** Result sizes (of a 200 x 160 photo) that are not the photo's: the face (stand-in: 80 px, centred), crops, collages, art. */
    private static final Map<String, String> SIZES = new HashMap<>();

    static {
        // These keys are matched against getSimpleName() in runAll, so a renamed preset class
        // silently falls back to the default 200x160 expectation.
        for (String name : new String[]{"PinkAndTealChannelShiftPreset", "CaughtInNeonPreset",
                "DrippingEffectOnWhitePreset", "GimmeFivePreset"}) {
            SIZES.put(name, "200x158");
        }
        SIZES.put("RedAndGreenChannelMixPreset", "200x156");
        SIZES.put("AreYouCrazyPreset", "217x217");
        SIZES.put("YellowSelfBackgroundFilter", "1080x1080");
        SIZES.put("TestFaceDetectionPreset", "180x160");
        for (String name : new String[]{"ToonMeZingyEffect", "CartoonPortraitEffect", "ToonMeGrungyPreset"}) {
            SIZES.put(name, "40x40");
        }
        SIZES.put("OneArtIsNotEnoughPreset", "160x160");
        SIZES.put("ContrastingPreset", "160x160");
        for (String name : new String[]{"InFineArtPreset", "UpToSomeArtPreset", "ExquisitePortraitPreset"}) {
            SIZES.put(name, "1024x1024");
        }
    }

    /**
     * A new harness is built before each test, so no run state carries over between tests.
     */
    private PresetHarness harness;

    @Before
    public void setUp() {
        // deliverPack is a static call made before the harness is constructed, in every test.
        PresetHarness.deliverPack();
        harness = new PresetHarness();
    }

    @Test
    public void everySmartFilterGivesItsResult() throws Exception {
        runAll(PresetCatalog.INSTANCE.smartFilterPresets());
    }

    @Test
    public void everyAiCartoonPortraitGivesItsResult() throws Exception {
        runAll(PresetCatalog.INSTANCE.aiCartoonPortraitPresets());
    }

    /** ChristmasHauteCouturePreset has a TODO body in the first commit: no effect to run. */
    @Test
    public void everyChristmasAndNewYearPresetGivesItsResult() throws Exception {
        // The group's list is copied into a new ArrayList so that removeIf changes only this
        // test's list and not the catalog's.
        List<BaseFilter> presets = new ArrayList<>(PresetCatalog.INSTANCE.christmasAndNewYearGroup().getPresets());
        presets.removeIf(p -> p instanceof ChristmasHauteCouturePreset);
        // Pins the group at four runnable presets, so adding a preset to the group or dropping one
        // fails here before any preset runs.
        assertEquals(4, presets.size());
        runAll(presets);
    }

    @Test
    public void everyTrendingPresetGivesItsResult() throws Exception {
        runAll(PresetCatalog.INSTANCE.trendingGroup().getPresets());
    }

    @Test
    public void cartoonPortraitFailsOnAPhotoWithoutAFace() throws Exception {
        // A 3 x 3 gradient holds no face, so the run must return the FAIL marker and not a bitmap.
        assertEquals(PresetHarness.FAIL, harness.run(new UpToSomeArtPreset(), Collections.singletonList(photo(3, 3))));
    }

    @Test
    public void faceDetectionPresetFailsOnAPhotoWithoutAFace() throws Exception {
        assertEquals(PresetHarness.FAIL, harness.run(new TestFaceDetectionPreset(), Collections.singletonList(photo(3, 3))));
    }

    @Test
    public void frameFailsWithoutAPhoto() throws Exception {
        // The frame is prepared with the application context before applyFilter runs.
        FrameItemPreset frame = new FrameItemPreset(11001, 1.0F);
        frame.prepare(RuntimeEnvironment.getApplication());
        AtomicBoolean failed = new AtomicBoolean();
        // An empty photo list is passed; only the failure callback sets the flag, and the success
        // callback ignores its bitmap.
        frame.applyFilter(new CompositeDisposable(), Collections.emptyList(),
                bitmap -> Unit.INSTANCE, () -> { failed.set(true); return Unit.INSTANCE; });
        // Polls at most 200 times, draining the main looper and sleeping 5 ms on each pass, and
        // stops as soon as the failure flag is set.
        for (int i = 0; i < 200 && !failed.get(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(failed.get());
    }

    /** Each preset on a made photo (as many as it asks for): a result of the size its code makes, drawn where it draws without GL or CGE. */
    private void runAll(List<BaseFilter> presets) throws Exception {
        StringBuilder failures = new StringBuilder();
        for (BaseFilter preset : presets) {
            List<Bitmap> photos = new ArrayList<>();
            // A preset that reports zero images still gets one photo; one that reports 3 gets
            // three separate 200 x 160 photos.
            for (int i = 0; i < Math.max(1, preset.getImageCount()); i++) {
                photos.add(photo(200, 160));
            }
            String name = preset.getClass().getSimpleName();
            // run returns a Bitmap on success; any other value, such as the FAIL marker, is
            // written to the failure list with the preset's name.
            Object result = harness.run(preset, photos);
            if (!(result instanceof Bitmap)) {
                failures.append(name).append(": ").append(result).append('\n');
                continue;
            }
            Bitmap bitmap = (Bitmap) result;
            String size = bitmap.getWidth() + "x" + bitmap.getHeight();
            // A preset absent from SIZES must keep the input size, 200x160.
            if (!size.equals(SIZES.getOrDefault(name, "200x160"))) {
                failures.append(name).append(": ").append(size).append('\n');
            }
            // These three kinds are excluded from the unchanged check; every other preset must
            // produce pixels that differ from the first input photo.
            boolean gl = preset instanceof ViewFilter || preset instanceof EffectProcessor || preset instanceof ColorRuleFilter;
            if (!gl && bitmap.sameAs(photos.get(0))) {
                failures.append(name).append(": unchanged\n");
            }
        }
        // Comparing against the empty string makes the assertion message list every preset that
        // failed, one per line.
        assertEquals("", failures.toString());
    }

    private static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Red rises with x, green with y and blue stays at 128; at width 200, x = 100
                // gives 100 * 255 / 200 = 127, so crops, flips and shifts change the pixels.
                photo.setPixel(x, y, Color.rgb(x * 255 / width, y * 255 / height, 128));
            }
        }
        return photo;
    }
}
