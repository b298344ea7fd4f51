// Stand-in for ML Kit subject segmentation's result (ML Kit is not served by Maven Central): the foreground mask.
package com.google.mlkit.vision.segmentation.subject;

import android.graphics.Bitmap;

public class SubjectSegmentationResult {
    private final Bitmap foregroundBitmap;

    SubjectSegmentationResult(Bitmap foregroundBitmap) {
        this.foregroundBitmap = foregroundBitmap;
    }

    /** The subject as an opaque shape on a transparent background, at the input's size. */
    public Bitmap getForegroundBitmap() {
        return foregroundBitmap;
    }
}
