// Stand-in for AndroidFastImageProcessing's pipeline (FastImageProcessingPipeline; the library is not served and there
// is no GL under Robolectric). A frame, run on the main looper after rendering starts or the view asks for a render,
// hands each root input's image down the plain filter graph unfiltered; the last image that reaches an endpoint goes
// to the capture callback, which is called once.
package project.android.imageprocessing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.input.FilterInputBase;
import project.android.imageprocessing.input.FrameSource;

public class EditPipeline {

    /** Receives the rendered image. */
    public interface OnCapture {
        void onCapture(Bitmap bitmap);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FilterInputBase> inputs = new ArrayList<>();
    private final List<FrameSource> filters = new ArrayList<>();
    private boolean rendering;
    private Bitmap shown;
    private OnCapture capture;

    public void addInput(FilterInputBase input) {
        if (input != null && !inputs.contains(input)) {
            inputs.add(input);
            if (input.getView() != null) {
                input.getView().setPipeline(this);
            }
        }
    }

    /** Keeps the filter so the pipeline knows what it renders; frames reach it through the graph. */
    public void addFilter(FrameSource filter) {
        filters.add(filter);
    }

    /** Drops the filters added so far; the inputs stay. */
    public void reset() {
        filters.clear();
    }

    public void startRendering() {
        rendering = true;
        requestRender();
    }

    public void pauseRendering() {
        rendering = false;
    }

    /** Asks for one frame, run on the main looper while rendering. */
    public void requestRender() {
        mainHandler.post(this::drawFrame);
    }

    public void captureBitmap(OnCapture capture) {
        this.capture = capture;
    }

    /** What an endpoint received during the current frame. */
    public void show(Bitmap frame) {
        shown = frame;
    }

    private void drawFrame() {
        if (!rendering) {
            return;
        }
        shown = null;
        for (FilterInputBase input : new ArrayList<>(inputs)) {
            input.render();
        }
        OnCapture callback = capture;
        if (shown != null && callback != null) {
            capture = null;
            callback.onCapture(shown);
        }
    }

    // the other names the app calls these by

    public void addRootInput(FilterInputBase input) {
        addInput(input);
    }

    public void addRootRenderer(FilterInputBase input) {
        addInput(input);
    }

    public void removeRootRenderer(FilterInputBase input) {
        inputs.remove(input);
    }

    public void setInput(FilterInputBase input) {
        addInput(input);
    }

    public void addRenderer(FrameSource filter) {
        addFilter(filter);
    }

    public void registerFilter(FrameSource filter) {
        addFilter(filter);
    }

    public void addEffect(FrameSource filter) {
        addFilter(filter);
    }

    public void attachEffect(FrameSource filter) {
        addFilter(filter);
    }

    public void attach(FrameSource filter) {
        addFilter(filter);
    }

    public void setEffect(FrameSource filter) {
        addFilter(filter);
    }

    public void render() {
        startRendering();
    }

    public void renderPipeline() {
        startRendering();
    }

    public void run() {
        startRendering();
    }

    public void start() {
        startRendering();
    }

    public void prepare() {
        startRendering();
    }

    public void process() {
        startRendering();
    }

    public void process(OnCapture capture) {
        captureBitmap(capture);
    }

    public void setOnResult(OnCapture capture) {
        captureBitmap(capture);
    }

    public void onResult(OnCapture capture) {
        captureBitmap(capture);
    }

    public void setResultListener(OnCapture capture) {
        captureBitmap(capture);
    }

    public void setBitmapCallback(OnCapture capture) {
        captureBitmap(capture);
    }

    public void fetchBitmap(OnCapture capture) {
        captureBitmap(capture);
    }

    public void requestBitmap(OnCapture capture) {
        captureBitmap(capture);
    }

    public void setOutput(OnCapture capture) {
        captureBitmap(capture);
    }
}
