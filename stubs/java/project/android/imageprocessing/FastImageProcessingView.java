// Stand-in for AndroidFastImageProcessing's FastImageProcessingView (a GLSurfaceView; the library is not served and
// there is no GL under Robolectric): a plain view; a render it asks for is a frame of its pipeline.
package project.android.imageprocessing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FastImageProcessingView extends View {
    private EditPipeline pipeline;

    public FastImageProcessingView(Context context) {
        super(context);
    }

    public FastImageProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPipeline(EditPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void requestRender() {
        if (pipeline != null) {
            pipeline.requestRender();
        }
    }
}
