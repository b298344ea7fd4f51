/*
 * Runs two cartoon presets through the same binding steps the editor uses and checks the size and
 * colour of the bitmap each one hands back. run builds an activity holding a
 * FastImageProcessingView, binds the view and a new EditPipeline to the preset, and also prepares
 * it and sets a mask when it is a BitmapProcessor. It then calls applyFilter and pumps the main
 * looper until one of the callbacks fires. One case expects a photo-sized result and the other a
 * face crop at half size.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.filter.BaseFilter;
import app.filter.BitmapProcessor;
import app.filter.EffectProcessor;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;
import project.android.imageprocessing.EditPipeline;
import project.android.imageprocessing.FastImageProcessingView;

@RunWith(RobolectricTestRunner.class)
public class CartoonPipelinePresetTest {

    /** Binds what the preset's interfaces ask for, as EditorBitmapUtil.applyPreset does, and runs it on photo. */
    private static Bitmap run(BaseFilter preset, Bitmap photo, Bitmap mask) throws InterruptedException {
        // The preset is cast to EffectProcessor without a check, so every preset passed to run
        // must implement it or the call throws ClassCastException.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FastImageProcessingView view = new FastImageProcessingView(activity);
        // The view is placed in the activity's content before the preset is bound to it.
        activity.setContentView(view);
        ((EffectProcessor) preset).bindFastImageView(view);
        ((EffectProcessor) preset).attachToPipeline(new EditPipeline());
        // Only BitmapProcessor presets are prepared and given the mask; the mask may be null, as
        // in the face case.
        if (preset instanceof BitmapProcessor) {
            ((BitmapProcessor) preset).prepare(activity);
            ((BitmapProcessor) preset).setBitmapMark(mask);
        }
        AtomicReference<Bitmap> result = new AtomicReference<>();
        AtomicBoolean failed = new AtomicBoolean();
        // The success callback stores the bitmap and the failure callback sets a flag; both return
        // Unit.INSTANCE because they are Kotlin function types.
        preset.applyFilter(new CompositeDisposable(), Collections.singletonList(photo),
                bitmap -> { result.set(bitmap); return Unit.INSTANCE; },
                () -> { failed.set(true); return Unit.INSTANCE; });
        // Up to 200 passes, each advancing the looper by 50 ms and sleeping 10 ms, ending early on
        // a result or a failure.
        for (int i = 0; i < 200 && result.get() == null && !failed.get(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Failure is asserted before the result, so a run that failed reports onFail instead of a
        // missing result.
        assertFalse("onFail was called", failed.get());
        assertNotNull("onSuccess was not called", result.get());
        return result.get();
    }

    @Test
    public void pipelinePresetGivesThePhotoSizedCartoon() throws InterruptedException {
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 60, 40));
        Bitmap mask = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.WHITE);

        Bitmap result = run(new AiCartoonPortraitsPreset(), photo, mask);

        assertEquals(120, result.getWidth());
        assertEquals(90, result.getHeight());
        // The photo is a single colour with a fully white mask, so the centre pixel must come back
        // unchanged.
        assertEquals(photo.getPixel(60, 45), result.getPixel(60, 45));
    }

    @Test
    public void facePresetGivesTheFaceAtHalfSize() throws InterruptedException {
        Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 90, 200));

        Bitmap result = run(new ToonMeGrungyPreset(), photo, null);

        // the stand-in finds a centred face 80 px wide (half the shorter side); cut out and halved
        assertEquals(40, result.getWidth());
        assertEquals(40, result.getHeight());
    }
}
