/*
 * Checks the pixels two smart filter presets produce on small solid-colour photos. GimmeFivePreset
 * gets a photo whose left half is red with a matching white mask, and the red must appear both
 * inside the subject and to its right against the blue. CaughtInNeonPreset needs art files on
 * disk, so addArt first resets the asset pack singletons and writes four PNGs under the pack's
 * resource folder, and the preset's beard colour is then expected over the face area. run calls
 * applyFilter and pumps the main looper until a callback stores either the bitmap or the string
 * onFail.
 */
package com.lanbenix.melbera.preset.smartfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.lanbenix.melbera.util.AssetPackUtil;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmartFilterPresetsTest {
    /**
     * The Robolectric application is used both to prepare presets and to find the files directory
     * for the art.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gimmeFiveLaysShiftedCopiesOfTheMaskedSubjectBehindIt() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // With a stride of 100, the 100 * 200 red values fill columns 0 to 99 in every row, which
        // is the left half.
        photo.setPixels(solid(100 * 200, Color.RED), 0, 100, 0, 0, 100, 200);
        Bitmap mask = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The mask is white over the same left half; the rest stays fully transparent, as a new
        // ARGB_8888 bitmap starts all zero.
        mask.setPixels(solid(100 * 200, Color.WHITE), 0, 100, 0, 0, 100, 200);
        GimmeFivePreset preset = new GimmeFivePreset();
        preset.prepare(context);
        preset.setBitmapMark(mask);

        Bitmap result = (Bitmap) run(preset, photo);

        assertEquals(200, result.getWidth());
        // The result is two rows shorter than the 200 x 200 input.
        assertEquals(198, result.getHeight());
        // (50, 20) lies inside the subject and (180, 20) lies in the far-right background; (120,
        // 70) lies right of the subject yet must be red, which only a shifted copy of the subject
        // can produce.
        assertEquals(Color.RED, result.getPixel(50, 20));
        assertEquals(Color.BLUE, result.getPixel(180, 20));
        assertEquals(Color.RED, result.getPixel(120, 70));
    }

    @Test
    public void caughtInNeonPutsTheBeardOverTheDetectedFace() throws Exception {
        // The art must be on disk before neon() prepares the preset.
        addArt();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);

        Bitmap result = (Bitmap) run(neon(), photo);

        assertEquals(200, result.getWidth());
        assertEquals(198, result.getHeight());
        // The beard art is solid yellow, so yellow at (100, 40) shows it was drawn there, while
        // grey at (40, 40) and (100, 150) shows the areas around it were left alone.
        assertEquals(Color.YELLOW, result.getPixel(100, 40));
        assertEquals(Color.GRAY, result.getPixel(40, 40));
        assertEquals(Color.GRAY, result.getPixel(100, 150));
    }

    @Test
    public void caughtInNeonFailsOnAPhotoWithoutAFace() throws Exception {
        addArt();
        Bitmap photo = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);

        // onFail is the marker string run stores when the failure callback fires.
        assertEquals("onFail", run(neon(), photo));
    }

    private CaughtInNeonPreset neon() {
        CaughtInNeonPreset preset = new CaughtInNeonPreset();
        preset.prepare(context);
        Bitmap mask = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.WHITE);
        preset.setBitmapMark(mask);
        return preset;
    }

    /** The delivered asset pack's art for resource 80001: two clear horns, green hair, a yellow beard. */
    private void addArt() throws Exception {
        // Both static singletons are found by field name, so a rename fails here with
        // NoSuchFieldException instead of a compile error.
        Field util = AssetPackUtil.class.getDeclaredField("instance");
        Field manager = AssetPackManagerFactory.class.getDeclaredField("manager");
        util.setAccessible(true);
        manager.setAccessible(true);
        // Clearing both fields forces the next use to build them again, so the files written below
        // are picked up.
        util.set(null, null);
        manager.set(null, null);
        File dir = new File(context.getFilesDir(), "assetpacks/preset_pack/assets/resources/80001");
        // Passes when the folder already exists or was just created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // Files are written as 0.png to 3.png in this order; each is a 10 x 10 block of one
        // colour.
        int[] colors = {Color.TRANSPARENT, Color.TRANSPARENT, Color.GREEN, Color.YELLOW};
        for (int i = 0; i < colors.length; i++) {
            Bitmap art = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            art.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".png"))) {
                // PNG is lossless and keeps the alpha channel, so the transparent images stay
                // fully transparent; the quality argument has no effect on PNG.
                art.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private Object run(app.filter.BaseFilter preset, Bitmap photo) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        preset.applyFilter(new CompositeDisposable(), Collections.singletonList(photo),
                bitmap -> { result.set(bitmap); return Unit.INSTANCE; },
                () -> { result.set("onFail"); return Unit.INSTANCE; });
        // Up to 500 passes of draining the looper and sleeping 10 ms; if neither callback fires,
        // null is returned.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get();
    }

    private static int[] solid(int size, int color) {
        int[] pixels = new int[size];
        // Every entry is set to the same colour, as setPixels needs a full array.
        java.util.Arrays.fill(pixels, color);
        return pixels;
    }
}
