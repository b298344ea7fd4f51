package app.filter;

import project.android.imageprocessing.EditPipeline;
import project.android.imageprocessing.FastImageProcessingView;

/** A preset that renders through the fast-image-processing pipeline. */
public interface EffectProcessor {
    void bindFastImageView(FastImageProcessingView view);

    void attachToPipeline(EditPipeline pipeline);
}
