// Stand-in for the Sticker of the StickerView library (com.xiaopo.flying:sticker, not served by Maven Central):
// something drawn at its matrix (where the view placed it) over the view's children.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);
}
