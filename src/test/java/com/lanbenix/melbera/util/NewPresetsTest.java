/*
 * Builds one preset of each of several families directly and runs it on a 64 x 64 photo of PHOTO.
 * Each test checks the result's width, or its corner and centre pixels where the result has a
 * known layout. run does the host's share of the work: it fetches the asset pack, supplies what
 * the preset's interfaces need, then drives the main looper until either callback fires.
 */
package com.lanbenix.melbera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import app.filter.BaseFilter;
import app.filter.BitmapProcessor;
import app.filter.CollagePreset2;
import app.filter.ViewFilter;
import artbackground.ArtBackgroundPreset;
import blend.BlendModeEffect;
import blend.ResourceEffect;
import colorfilters.AmberLightFilter;
import com.lanbenix.melbera.preset.smartfilter.SilhouetteOnWhitePreset;
import frames.SimpleFramePreset;
import intensity.IntensityPreset;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.Arrays;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import kotlin.Unit;
import makeover.MakeoverPreset;
import masterpiece.SoftFocusEffect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import overlayeffects.DustyLensEffect;
import tint.TintPreset;

/** One preset of each family written for this build, run as the host runs it, on a made 64 x 64 photo. */
@RunWith(RobolectricTestRunner.class)
public class NewPresetsTest {
    /**
     * PHOTO is the colour of the made photo; ART is the colour the art background must show at a
     * corner.
     */
    private static final int PHOTO = 0xff404040;
    private static final int ART = 0xff808080;

    @Test
    public void colorFilterReturnsTheFilteredPhoto() throws Exception {
        assertEquals(64, run(new AmberLightFilter()).getWidth());
    }

    @Test
    public void overlayEffectScreensItsArtOverThePhoto() throws Exception {
        // screen: 1 - (1 - 0x40/255) * (1 - 0x80/255) is about 0xa0
        assertEquals(0xa0, Color.red(run(new DustyLensEffect()).getPixel(5, 5)), 2);
    }

    @Test
    public void tintLaysItsArtOverThePhotoAtItsIntensity() throws Exception {
        // the art of 60001 is red
        int tinted = run(new TintPreset(60001, "1", 0.85F, false, false)).getPixel(5, 5);
        // The photo's channels are all equal, so red exceeding green by more than 0x20 at (5, 5)
        // has to come from the art.
        assertTrue(Color.red(tinted) > Color.green(tinted) + 0x20);
    }

    @Test
    public void intensityPresetReturnsTheBlendedPhoto() throws Exception {
        assertEquals(64, run(new IntensityPreset(20001, 1.0F)).getWidth());
    }

    @Test
    public void blendPresetsRenderTheirArtWithThePhoto() throws Exception {
        assertEquals(64, run(new ResourceEffect(30070, GPUImageColorBlendFilter.class)).getWidth());
        assertEquals(64, run(new BlendModeEffect(12006, android.graphics.PorterDuff.Mode.OVERLAY)).getWidth());
    }

    @Test
    public void artBackgroundPutsTheSubjectOnTheArt() throws Exception {
        // The art fills the corner and the photo's colour stays at the centre (32, 32), so the
        // subject sits on top of the art.
        Bitmap result = run(new ArtBackgroundPreset(70003));
        assertEquals(ART, result.getPixel(0, 0));
        assertEquals(PHOTO, result.getPixel(32, 32));
    }

    @Test
    public void simpleFrameIsSizedFromTheScaleOfThePhoto() throws Exception {
        // The 64 x 64 photo must come back as an 84 x 84 square.
        Bitmap result = run(new SimpleFramePreset(11005, 0.76F, 0.113F, 0.113F, 0.113F, 0.113F, 1.0F));
        assertEquals(84, result.getWidth());
        assertEquals(84, result.getHeight());
    }

    @Test
    public void groupPresetReturnsThePhotoMadeOver() throws Exception {
        assertEquals(64, run(new MakeoverPreset()).getWidth());
    }

    @Test
    public void silhouetteIsBlackOnWhite() throws Exception {
        Bitmap result = run(new SilhouetteOnWhitePreset());
        // The background must be white at the corner and the subject black at the centre.
        assertEquals(Color.WHITE, result.getPixel(0, 0));
        assertEquals(Color.BLACK, result.getPixel(32, 32));
    }

    @Test
    public void softFocusReturnsThePhoto() throws Exception {
        assertEquals(64, run(new SoftFocusEffect()).getWidth());
    }

    /** Fetches the asset pack (the presets' art), hands in what the preset's interfaces ask for, runs it. */
    private static Bitmap run(BaseFilter preset) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AssetPackUtil.getInstance(context).fetch();
        // ViewFilter presets get a GPUImageView built on a plain activity created here.
        if (preset instanceof ViewFilter) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ((ViewFilter) preset).bindGpuImageView(new GPUImageView(activity));
        }
        // CollagePreset2 and BitmapProcessor presets are prepared with the context before
        // applyFilter.
        if (preset instanceof CollagePreset2) ((CollagePreset2) preset).prepare(context);
        if (preset instanceof BitmapProcessor) ((BitmapProcessor) preset).prepare(context);
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        Bitmap[] result = new Bitmap[1];
        boolean[] failed = new boolean[1];
        // The same photo goes in twice, so presets that take two images get both. The one-element
        // arrays let the callbacks store values from inside the lambdas.
        preset.applyFilter(new CompositeDisposable(), Arrays.asList(photo, photo),
                bitmap -> { result[0] = bitmap; return Unit.INSTANCE; },
                () -> { failed[0] = true; return Unit.INSTANCE; });
        // Idles the main looper for up to 500 rounds of 10 ms, stopping once either callback has
        // fired.
        for (int i = 0; i < 500 && result[0] == null && !failed[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A failure callback fails here; a run that timed out with no callback fails on the null
        // check below.
        assertFalse(failed[0]);
        assertNotNull(result[0]);
        return result[0];
    }
}
