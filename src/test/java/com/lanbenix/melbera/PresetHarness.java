package com.lanbenix.melbera;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import app.filter.BaseFilter;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.lanbenix.melbera.ui.progress.PresetRunner;
import com.lanbenix.melbera.util.AssetPackUtil;
import com.lanbenix.photoartlab.R;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import kotlin.Unit;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import project.android.imageprocessing.EditPipeline;
import project.android.imageprocessing.FastImageProcessingView;

/** Runs presets in a started activity the way the result screen does (PresetRunner). */
public final class PresetHarness {
    public static final String FAIL = "onFail";

    private final PresetRunner runner;

    public PresetHarness() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.Theme_MelbeRa);
        FrameLayout root = new FrameLayout(activity);
        FastImageProcessingView fastView = new FastImageProcessingView(activity);
        GPUImageView gpuView = new GPUImageView(activity);
        root.addView(fastView, new ViewGroup.LayoutParams(100, 100));
        root.addView(gpuView, new ViewGroup.LayoutParams(100, 100));
        activity.setContentView(root);
        runner = new PresetRunner(activity, new EditPipeline(), fastView, gpuView);
    }

    /** The asset pack, delivered anew for this test's app (the singletons would keep an earlier one). */
    public static void deliverPack() {
        ReflectionHelpers.setStaticField(AssetPackUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(AssetPackManagerFactory.class, "manager", null);
        AssetPackUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).fetch();
    }

    /** The preset's result bitmap, or FAIL, or null when neither came within the time. */
    public Object run(BaseFilter preset, List<Bitmap> photos) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        runner.run(preset, photos, new CompositeDisposable(),
                bitmap -> { result.set(bitmap); return Unit.INSTANCE; },
                () -> { result.set(FAIL); return Unit.INSTANCE; });
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        return result.get();
    }
}
