// Stand-in for ML Kit's subject segmenter (its model is not served by Maven Central). The subject it finds is
// worked out from the image's size: a centred ellipse, two thirds of the width and five sixths of the height.
package com.google.mlkit.vision.segmentation.subject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

public class SubjectSegmenter {

    private final SubjectSegmenterOptions options;

    SubjectSegmenter(SubjectSegmenterOptions options) {
        this.options = options;
    }

    public Task<SubjectSegmentationResult> process(InputImage image) {
        if (!options.foregroundBitmap) {
            return Tasks.forResult(new SubjectSegmentationResult(null));
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        new Canvas(mask).drawOval(new RectF(width / 6f, height / 12f, width * 5 / 6f, height * 11 / 12f), paint);
        return Tasks.forResult(new SubjectSegmentationResult(mask));
    }

    public void close() {
    }
}
