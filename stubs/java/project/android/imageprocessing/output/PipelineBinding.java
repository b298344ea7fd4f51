// Stand-in for AndroidFastImageProcessing's screen endpoint (ScreenEndpoint; the library is not served and there is no
// GL under Robolectric): the frames it receives are what its pipeline shows and captures.
package project.android.imageprocessing.output;

import android.graphics.Bitmap;

import project.android.imageprocessing.EditPipeline;
import project.android.imageprocessing.input.FrameSource;

public class PipelineBinding extends FrameSource {
    private final EditPipeline pipeline;

    public PipelineBinding(EditPipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void receive(FrameSource source, Bitmap frame) {
        if (pipeline != null) {
            pipeline.show(frame);
        }
    }
}
