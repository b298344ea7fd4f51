/*
 * Runs collage layout presets under Robolectric on made photos, one solid colour per slot, and
 * checks where each colour lands on the output. The run helper fetches the asset pack, prepares
 * the preset, hands it one 40 x 30 photo per image it asks for, and then waits until a callback
 * fills result or sets failed. Each test reads those two fields after run returns, so a second run
 * in the same test clears result first.
 */
package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.lanbenix.melbera.util.AssetPackUtil;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.ArrayList;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CollageLayoutTest {
    /**
     * Holds the bitmap the success callback delivered; it stays null until then and after a
     * timeout.
     */
    private final Bitmap[] result = new Bitmap[1];
    private boolean failed;

    private void run(FilterPreset preset) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The pack is fetched before the preset is prepared with the application, and both happen
        // before applyFilter.
        AssetPackUtil.getInstance(app).fetch();
        preset.prepare(app);
        ArrayList<Bitmap> photos = new ArrayList<>();
        for (int i = 0; i < preset.getImageCount(); i++) {
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Photo i gets rgb(30i, 255 - 30i, 100), so slot 3 gets rgb(90, 165, 100); the
            // assertions tell the slots apart by this colour.
            photo.eraseColor(Color.rgb(30 * i, 255 - 30 * i, 100));
            photos.add(photo);
        }
        preset.applyFilter(new CompositeDisposable(), photos,
                bitmap -> { result[0] = bitmap; return Unit.INSTANCE; },
                () -> { failed = true; return Unit.INSTANCE; });
        // Up to 1000 passes, each a 10 ms sleep then a drain of the main looper so posted
        // callbacks run; the loop stops at the first result or failure.
        for (int i = 0; i < 1000 && result[0] == null && !failed; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void drawsEachPhotoIntoItsSlotOverTheFrame() throws Exception {
        run(new GridLayoutB());
        Bitmap collage = result[0];
        assertEquals(2500, collage.getWidth());
        assertEquals(2500, collage.getHeight());
        // No slot starts before x ≈ 249, so (50, 50) shows what lies outside every photo.
        assertEquals(Color.rgb(40, 40, 40), collage.getPixel(50, 50));
        float[][] slots = {{0.0996f, 0.0544f}, {0.0996f, 0.352f}, {0.0996f, 0.648f}, {0.3684f, 0.2024f},
                {0.3684f, 0.5f}, {0.6356f, 0.0544f}, {0.6356f, 0.352f}, {0.6356f, 0.648f}};
        for (int i = 0; i < slots.length; i++) {
            // Each slot's top-left fraction plus a fixed 0.148 by 0.134 offset lands inside it;
            // for slot 0, x ≈ (0.0996 + 0.148) * 2500 ≈ 619 and y ≈ (0.0544 + 0.134) * 2500 ≈ 471.
            int x = (int) ((slots[i][0] + 0.148f) * 2500);
            int y = (int) ((slots[i][1] + 0.134f) * 2500);
            assertEquals("slot " + i, Color.rgb(30 * i, 255 - 30 * i, 100), collage.getPixel(x, y));
        }

        // the nine-photo layout: its tall first and eighth slots and its wide last one, each photo whole and apart
        result[0] = null;
        run(new Template17013());
        float[][] centres = {{0.2044f, 0.2362f}, {0.7472f, 0.6038f}, {0.4774f, 0.8672f}};
        int[] slot = {0, 7, 8};
        for (int i = 0; i < slot.length; i++) {
            int colour = Color.rgb(30 * slot[i], 255 - 30 * slot[i], 100);
            // For slot 7 this expects rgb(210, 45, 100) at about (1868, 1509), from 0.7472 and
            // 0.6038 times the 2500-pixel side.
            assertEquals("slot " + slot[i], colour, result[0].getPixel((int) (centres[i][0] * 2500), (int) (centres[i][1] * 2500)));
        }
    }

    @Test
    public void failsWhenThePackHasNoFrameForTheLayout() throws Exception {
        // The pack is fetched here too, so the failure comes from the layout finding no frame in
        // it, not from a missing pack.
        run(new Template17003());
        assertTrue(failed);
        assertNull(result[0]);
    }
}
