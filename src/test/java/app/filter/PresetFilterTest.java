/*
 * Runs single-photo presets through BaseFilter.applyFilter on a 40 x 30 red photo and checks the
 * output size, or that presets without their art report failure. run passes callbacks that fill
 * result or failed, then advances the main looper in 50 ms steps with a short sleep, up to 100
 * times, until one of them is set. The last test clears the asset pack singletons, then also
 * drives a list of presets through PresetHarness, which runs them as the result screen does.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import app.filter.preset.DramaticSunsetFilter;
import app.filter.preset.InWindowLightFilter;
import app.filter.preset.MulberryDreamFilter;
import app.filter.preset.SepiaInBlueFilter;
import app.filter2.CueFilter;
import app.filter3.FracturedMirrorPreset;
import app.filter3.FullyFlaredEffect;
import app.filter3.HummingbirdOverlay;
import app.filter3.RainDropsEffect;
import app.filter3.RainbowEffect;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.lanbenix.melbera.PresetHarness;
import com.lanbenix.melbera.preset.fancyfilter.MatrixImageGeneratorFilter;
import com.lanbenix.melbera.preset.fancyfilter.PuzzleFilter;
import com.lanbenix.melbera.preset.smartfilter.RedAndGreenChannelMixPreset;
import com.lanbenix.melbera.util.AssetPackUtil;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.List;
import java.util.concurrent.TimeUnit;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PresetFilterTest {
    private final Bitmap[] result = new Bitmap[1];
    private final boolean[] failed = new boolean[1];

    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        return photo;
    }

    private void run(BaseFilter preset, Bitmap photo) throws InterruptedException {
        preset.applyFilter(new CompositeDisposable(), List.of(photo),
                bitmap -> { result[0] = bitmap; return Unit.INSTANCE; },
                () -> { failed[0] = true; return Unit.INSTANCE; });
        for (int i = 0; i < 100 && result[0] == null && !failed[0]; i++) {
            // Advancing the looper clock by 50 ms lets delayed posts run as well as immediate
            // ones.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void gpuImagePresetRendersThePhotoOnTheBoundView() throws Exception {
        // The view is attached to a set-up activity and bound to the preset before the run starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GPUImageView view = new GPUImageView(activity);
        activity.setContentView(view);
        SepiaInBlueFilter preset = new SepiaInBlueFilter();
        preset.bindGpuImageView(view);
        run(preset, photo());
        // The output keeps the input photo's 40 x 30 size.
        assertEquals(40, result[0].getWidth());
        assertEquals(30, result[0].getHeight());
    }

    @Test
    public void cgeRulePresetFiltersThePhoto() throws Exception {
        run(new CueFilter(), photo());
        assertEquals(40, result[0].getWidth());
        assertEquals(30, result[0].getHeight());
    }

    @Test
    public void presetWithoutItsArtFails() throws Exception {
        // a new app whose asset pack is not delivered yet (an earlier test's pack stays in the singletons)
        ReflectionHelpers.setStaticField(AssetPackUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(AssetPackManagerFactory.class, "manager", null);
        RainDropsEffect preset = new RainDropsEffect();
        // prepare runs while no pack is delivered, so the run that follows is expected to reach
        // only the failure callback.
        preset.prepare(RuntimeEnvironment.getApplication());
        run(preset, photo());
        assertTrue(failed[0]);
        assertNull(result[0]);

        // presets that found no art at all called back neither way, and the result screen waited for ever
        PresetHarness harness = new PresetHarness();
        for (BaseFilter waiting : List.of(new MulberryDreamFilter(), new DramaticSunsetFilter(), new InWindowLightFilter(),
                new FracturedMirrorPreset(), new FullyFlaredEffect(), new HummingbirdOverlay(), new RainbowEffect(),
                new MatrixImageGeneratorFilter(), new PuzzleFilter(), new RedAndGreenChannelMixPreset())) {
            // The class name is the assertion message, so a preset that fails the check is named;
            // a null from the harness means neither callback came in time.
            assertEquals(waiting.getClass().getSimpleName(), PresetHarness.FAIL, harness.run(waiting, List.of(photo())));
        }
    }
}
