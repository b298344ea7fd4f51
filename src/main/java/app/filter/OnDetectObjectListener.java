package app.filter;

import android.graphics.Bitmap;

/** Receives the subject mask of the photo before the preset runs. */
public interface OnDetectObjectListener {
    void onObjectDetected(Bitmap mask);
}
