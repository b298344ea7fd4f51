// Stand-in for AndroidFastImageProcessing's image input (ImageResourceInput; the library is not served and there is
// no GL under Robolectric): on each frame of its pipeline it hands its bitmap to its targets.
package project.android.imageprocessing.input;

import android.graphics.Bitmap;

import project.android.imageprocessing.FastImageProcessingView;

public class FilterInput extends FilterInputBase {
    private final FastImageProcessingView view;
    private final Bitmap bitmap;

    public FilterInput(FastImageProcessingView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public FastImageProcessingView getView() {
        return view;
    }

    /** One frame: the input image goes down the graph. */
    @Override
    public void render() {
        deliver(bitmap);
    }
}
