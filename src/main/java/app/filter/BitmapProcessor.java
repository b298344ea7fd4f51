package app.filter;

import android.content.Context;
import android.graphics.Bitmap;

/** A preset that needs a Context and the subject mask of the photo. */
public interface BitmapProcessor extends OnDetectObjectListener {
    void prepare(Context context);

    void setBitmapMark(Bitmap bitmap);

    @Override
    default void onObjectDetected(Bitmap mask) {
        setBitmapMark(mask);
    }
}
