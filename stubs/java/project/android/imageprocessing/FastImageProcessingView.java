// Stand-in for AndroidFastImageProcessing's FastImageProcessingView (a GLSurfaceView; the library is not served and
// there is no GL under Robolectric): a plain view; rendering goes through the stand-in EditPipeline.
package project.android.imageprocessing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FastImageProcessingView extends View {

    public FastImageProcessingView(Context context) {
        super(context);
    }

    public FastImageProcessingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void requestRender() {
    }
}
