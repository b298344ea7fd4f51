// Stand-in for ML Kit's face detector (its model is not served by Maven Central). It finds one face worked out
// from the image's size: a centred box half the shorter side wide, the eyes and the nose at fixed fractions of it.
package com.google.mlkit.vision.face;

import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FaceDetector {

    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        int side = Math.min(image.getWidth(), image.getHeight()) / 2;
        if (side < 2) {
            return Tasks.forResult(Collections.<Face>emptyList());
        }
        int left = (image.getWidth() - side) / 2;
        int top = (image.getHeight() - side) / 2;
        Rect box = new Rect(left, top, left + side, top + side);
        List<FaceLandmark> landmarks = Arrays.asList(
                new FaceLandmark(FaceLandmark.LEFT_EYE, new PointF(left + side * 0.3f, top + side * 0.4f)),
                new FaceLandmark(FaceLandmark.RIGHT_EYE, new PointF(left + side * 0.7f, top + side * 0.4f)),
                new FaceLandmark(FaceLandmark.NOSE_BASE, new PointF(left + side * 0.5f, top + side * 0.65f)));
        return Tasks.forResult(Collections.singletonList(new Face(box, landmarks)));
    }

    public void close() {
    }
}
