// Stand-in for AndroidFastImageProcessing's input renderer base (the library is not served): a graph source that a
// pipeline renders from.
package project.android.imageprocessing.input;

import project.android.imageprocessing.FastImageProcessingView;

public class FilterInputBase extends FrameSource {

    /** The view whose renders are frames of this input's pipeline; none here. */
    public FastImageProcessingView getView() {
        return null;
    }

    /** One frame of the input; this one has no image. */
    public void render() {
    }

    public void addFilter(FrameSource filter) {
        addTarget(filter);
    }

    public void setEffect(FrameSource filter) {
        addTarget(filter);
    }
}
