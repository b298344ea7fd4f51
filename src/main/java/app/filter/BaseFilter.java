/*
 * Keeps a preset's id and asset-folder id, plus two view slots, one for a GPUImageView and one for
 * a FastImageProcessingView, which stay null until the host sets them. The run methods applyFilter
 * and process do nothing here and call neither onSuccess nor onFail, so subclasses supply the
 * work. Nearly all other methods are aliases. Every view setter and getter goes through
 * setGpuImageView/getGpuImageView or setProcessingView/getProcessingView, every path list through
 * getResourceNames, and every bitmap load through loadBitmap, so overriding one of these core
 * methods changes all its aliases.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanbenix.melbera.util.AssetPackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import project.android.imageprocessing.FastImageProcessingView;

/**
 * A named photo effect. The host hands in what the preset's interfaces ask for (ViewFilter,
 * EffectProcessor, BitmapProcessor, CollagePreset2), then calls applyFilter with the input
 * photos; the result comes back through onSuccess, a failure through onFail.
 */
public class BaseFilter {
    /**
     * Returned by getId, getFilterId and id(), and printed as decimal text by the default getName
     * and getIdString.
     */
    private final int id;
    /**
     * Chooses the asset-pack folder that getResourceNames lists; getPresetId returns this rather
     * than id.
     */
    private final int resourceId;
    /**
     * Written by setGpuImageView and its many aliases, so whichever was called last wins. It is
     * null until then, which getFilterContext and appContext turn into a null Context.
     */
    private GPUImageView gpuImageView;
    /**
     * Written by setProcessingView and its aliases; nothing here reads it except the getters.
     */
    private FastImageProcessingView processingView;

    public BaseFilter() {
        // Gives 0 for both id and resourceId.
        this(0);
    }

    public BaseFilter(int id) {
        // One number serves both roles, e.g. BaseFilter(12) gives id 12 and resourceId 12.
        this(id, id);
    }

    /**
     * @param id         the preset's id: its title and before/after preview
     * @param resourceId the folder of the preset's art in the asset pack
     */
    public BaseFilter(int id, int resourceId) {
        this.id = id;
        this.resourceId = resourceId;
    }

    public int getId() {
        return id;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Runs the preset on iBitmap (the photos, getImageCount() of them, then any frames). Work is
     * added to subscription so the host can cancel it.
     */
    public void applyFilter(CompositeDisposable subscription, List<Bitmap> iBitmap,
                            Function1<? super Bitmap, Unit> onSuccess, Function0<Unit> onFail) {
    }

    public String getName() {
        // The default name is the id as text, e.g. id 7 gives "7".
        return String.valueOf(id);
    }

    public boolean isPremium() {
        return false;
    }

    /** How many photos the preset takes. */
    public int getImageCount() {
        return 1;
    }

    /** The crop ratio the preset asks for; 0 leaves the crop free. */
    public float getCropRatio() {
        return 0f;
    }

    public String getIdString() {
        // Same text as the default getName, but overriding getName leaves this unchanged.
        return String.valueOf(id);
    }

    // region the views the host binds

    public GPUImageView getGpuImageView() {
        return gpuImageView;
    }

    public void setGpuImageView(GPUImageView view) {
        // Stores the view without touching processingView; the two slots are independent.
        gpuImageView = view;
    }

    public GPUImageView getView() {
        // Goes through getGpuImageView rather than the field, so a subclass override of that
        // getter changes this too.
        return getGpuImageView();
    }

    public void setView(GPUImageView view) {
        setGpuImageView(view);
    }

    public GPUImageView getImageView() {
        return getGpuImageView();
    }

    public void setImageView(GPUImageView view) {
        setGpuImageView(view);
    }

    public FastImageProcessingView getProcessingView() {
        // Returns whatever was last set through any processing-view alias, or null.
        return processingView;
    }

    public void setProcessingView(FastImageProcessingView view) {
        processingView = view;
    }

    // endregion

    // region the preset's art: files in the asset pack's folder for resourceId, sorted by name

    public List<String> getResourceNames(Context context) {
        File folder = AssetPackUtil.getInstance(context).resourceDirectory(resourceId);
        // A null folder, or one that listFiles cannot read (it returns null for non-directories
        // and on I/O errors), gives an empty list, never null.
        File[] files = folder == null ? null : folder.listFiles();
        List<String> paths = new ArrayList<>();
        if (files != null) {
            // File.compareTo orders by path text, not by number, e.g. 10.png sorts before 2.png.
            Arrays.sort(files);
            for (File file : files) {
                // Absolute paths, so each can go straight to loadBitmap.
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public Bitmap loadBitmap(Context context, String path) {
        // Decodes at full size with default options; BitmapFactory.decodeFile returns null when
        // the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    // endregion

    // region other names that presets in com.lanbenix.melbera.preset.aicartoonpotraits call these by

    /** The base's own run, which the presets call first: it has nothing to do. */
    public void process(CompositeDisposable subscription, List<Bitmap> iBitmap,
                        Function1<? super Bitmap, Unit> onSuccess, Function0<Unit> onFail) {
    }

    public void processBitmaps(CompositeDisposable subscription, List<Bitmap> iBitmap,
                               Function1<? super Bitmap, Unit> onSuccess, Function0<Unit> onFail) {
        // Forwards to process, not applyFilter, so it runs only what a subclass puts in process.
        process(subscription, iBitmap, onSuccess, onFail);
    }

    /**
     * Overloads setView(GPUImageView). The argument's static type picks which slot is set, and a
     * bare null literal does not compile because the call is ambiguous.
     */
    public void setView(FastImageProcessingView view) {
        setProcessingView(view);
    }

    public void bindView(FastImageProcessingView view) {
        setProcessingView(view);
    }

    public void attachView(FastImageProcessingView view) {
        setProcessingView(view);
    }

    public void bindFastView(FastImageProcessingView view) {
        setProcessingView(view);
    }

    public void setFastImageView(FastImageProcessingView view) {
        setProcessingView(view);
    }

    public void applyProcessingView(FastImageProcessingView view) {
        setProcessingView(view);
    }

    public void bindGpuView(GPUImageView view) {
        setGpuImageView(view);
    }

    public FastImageProcessingView getFastImageView() {
        return getProcessingView();
    }

    public FastImageProcessingView fastImageView() {
        return getProcessingView();
    }

    public FastImageProcessingView processingView() {
        return getProcessingView();
    }

    public FastImageProcessingView currentProcessingView() {
        return getProcessingView();
    }

    public GPUImageView gpuImageView() {
        return getGpuImageView();
    }

    public List<String> listBackgroundFiles(Context context) {
        // Each call builds a new list, so a caller may change it without affecting later calls.
        return getResourceNames(context);
    }

    public List<String> loadPagePaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> getMarkPaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> filterAssets(Context context) {
        return getResourceNames(context);
    }

    public Bitmap loadBackgroundBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    /** The art file at path, or null when it is not there. */
    public File resolveFile(Context context, String path) {
        File file = new File(path);
        // Relative paths resolve against the working directory; a directory at path also gives
        // null.
        return file.isFile() ? file : null;
    }
    // endregion

    // region other names that presets in com.lanbenix.melbera.preset.smartfilter call these by

    public void applyTo(GPUImageView view) {
        setGpuImageView(view);
    }

    public void applyFilterToView(GPUImageView view) {
        setGpuImageView(view);
    }

    public void applyView(GPUImageView view) {
        setGpuImageView(view);
    }

    public void bindToView(GPUImageView view) {
        setGpuImageView(view);
    }

    public void setGpuView(GPUImageView view) {
        setGpuImageView(view);
    }

    public void setupPreview(GPUImageView view) {
        setGpuImageView(view);
    }

    public void showOnView(GPUImageView view) {
        setGpuImageView(view);
    }

    public GPUImageView getGpuView() {
        return getGpuImageView();
    }

    public GPUImageView gpuView() {
        return getGpuImageView();
    }

    public GPUImageView getRenderer() {
        return getGpuImageView();
    }

    /** The bound view's context, or null while no view is bound. */
    public Context getFilterContext() {
        GPUImageView view = getGpuImageView();
        return view == null ? null : view.getContext();
    }

    public Context getContext() {
        // Goes through getFilterContext, which reads only the GPUImageView slot, so a bound
        // FastImageProcessingView gives no context here.
        return getFilterContext();
    }

    /**
     * Returns the sorted art paths, the same list as getResourceNames, not filter objects.
     */
    public List<String> createFilters(Context context) {
        return getResourceNames(context);
    }

    public List<String> fileNames(Context context) {
        return getResourceNames(context);
    }

    public List<String> getFilters(Context context) {
        return getResourceNames(context);
    }

    public List<String> getPages(Context context) {
        return getResourceNames(context);
    }

    public List<String> getPreviewPaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> getResources(Context context) {
        return getResourceNames(context);
    }

    public List<String> getTemplatePaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> listFiles(Context context) {
        return getResourceNames(context);
    }

    public List<String> listMaskFiles(Context context) {
        return getResourceNames(context);
    }

    public List<String> loadResourceList(Context context) {
        return getResourceNames(context);
    }

    public List<String> loadResourceNames(Context context) {
        return getResourceNames(context);
    }

    public List<String> loadResources(Context context) {
        return getResourceNames(context);
    }

    public Bitmap loadPreview(Context context, String path) {
        return loadBitmap(context, path);
    }

    public Bitmap loadTemplate(Context context, String path) {
        return loadBitmap(context, path);
    }

    /** The art file at path (one of getResourceNames), or null when it is not there. */
    public File getResourceFile(Context context, String path) {
        // Same check as resolveFile: only a regular file at exactly this path is returned.
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    // endregion

    // region other names that presets in customizableeffects, fancyfilter, shapecollages, christmasandnewyear call these by

    public List<String> frameNames(Context context) {
        return getResourceNames(context);
    }

    public List<String> getFilePaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> listPresetFiles(Context context) {
        return getResourceNames(context);
    }

    public List<String> filterPresetDecorativeList(Context context) {
        return getResourceNames(context);
    }

    public List<String> loadFrameNames(Context context) {
        return getResourceNames(context);
    }

    public List<String> loadMatrixNames(Context context) {
        return getResourceNames(context);
    }

    public List<String> loadLsResource(Context context) {
        return getResourceNames(context);
    }

    public List<String> loadPuzzleTemplates(Context context) {
        return getResourceNames(context);
    }

    public List<String> getResourceFiles(Context context) {
        return getResourceNames(context);
    }

    public Bitmap loadFrameBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    public Bitmap loadMatrixBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    public Bitmap loadTemplateBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    public int getPresetId() {
        // Returns resourceId, not id. The two differ only through the two-argument constructor,
        // e.g. BaseFilter(5, 40) gives 40 here and 5 from getId.
        return getResourceId();
    }

    public void run(GPUImageView view) {
        // Only stores the view; this call renders nothing.
        setGpuImageView(view);
    }

    public void setFilterView(GPUImageView view) {
        setGpuImageView(view);
    }

    public void renderTo(GPUImageView view) {
        setGpuImageView(view);
    }

    public GPUImageView getTargetView() {
        return getGpuImageView();
    }

    public GPUImageView getSourceView() {
        return getGpuImageView();
    }

    public void applyGpuImageView(GPUImageView view) {
        setGpuImageView(view);
    }

    public GPUImageView currentGpuImageView() {
        return getGpuImageView();
    }

    // endregion

    // region other names that presets in app.filter, app.filter2, app.filter3, app.effect, app.shader call these by

    public void applyFilter(GPUImageView view) {
        // This overload only stores the view and does not run the four-argument applyFilter.
        setGpuImageView(view);
    }

    public void attachView(GPUImageView view) {
        // Overloads attachView(FastImageProcessingView); the argument's static type decides which
        // of the two view slots changes.
        setGpuImageView(view);
    }

    public void applyToView(GPUImageView view) {
        setGpuImageView(view);
    }

    public void setupView(GPUImageView view) {
        setGpuImageView(view);
    }

    public void bindView(GPUImageView view) {
        // Like attachView, bindView has overloads for both view types, and the argument's static
        // type decides which slot is set.
        setGpuImageView(view);
    }

    public void setInputThenFilter(GPUImageView view) {
        setGpuImageView(view);
    }

    public GPUImageView attachedView() {
        return getGpuImageView();
    }

    public GPUImageView currentView() {
        return getGpuImageView();
    }

    public GPUImageView getCurrentView() {
        return getGpuImageView();
    }

    public GPUImageView getHostView() {
        return getGpuImageView();
    }

    public GPUImageView getFilterView() {
        return getGpuImageView();
    }

    public GPUImageView getGpuImage() {
        return getGpuImageView();
    }

    /** The application context of the bound view. */
    public Context appContext() {
        // Returns null, not a Context, while no GPUImageView is bound.
        return getGpuImageView() == null ? null : getGpuImageView().getContext().getApplicationContext();
    }

    public List<String> getResourcePaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> getFilterPaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> getImagePaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> listAssets(Context context) {
        return getResourceNames(context);
    }

    public List<String> getOverlayPaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> getOverlayNames(Context context) {
        return getResourceNames(context);
    }

    public List<String> getRandomOverlay(Context context) {
        // Returns the whole sorted list; no overlay is picked here.
        return getResourceNames(context);
    }

    public List<String> getPaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> getEffectsBitmapList(Context context) {
        return getResourceNames(context);
    }

    public List<String> getDecorAssets(Context context) {
        return getResourceNames(context);
    }

    public Bitmap loadResourceBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    public Bitmap decodeBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    public Bitmap getOverlayBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    public Bitmap loadOverlay(Context context, String path) {
        return loadBitmap(context, path);
    }

    public Bitmap getBitmapFromAssets(Context context, String path) {
        // Decodes a file path through loadBitmap; it does not read from the APK's assets.
        return loadBitmap(context, path);
    }

    public Bitmap loadDecorBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    // endregion

    // region other names that presets in app.collage, app.collage2, preset.*, melbera.overlay call these by

    public List<String> getResourceList(Context context) {
        return getResourceNames(context);
    }

    public List<String> loadResourcePaths(Context context) {
        return getResourceNames(context);
    }

    public List<String> getFrameNames(Context context) {
        // Frame names here are full absolute paths, not bare file names.
        return getResourceNames(context);
    }

    public Bitmap loadResource(Context context, String path) {
        return loadBitmap(context, path);
    }

    public int getFilterId() {
        // Returns id, like getId and id(); getPresetId is the one that returns resourceId.
        return getId();
    }

    public int id() {
        return getId();
    }

    // endregion
}
