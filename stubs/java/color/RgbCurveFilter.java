// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package color;

import android.graphics.Point;

import project.android.imageprocessing.filter.ShaderFilter;

public class RgbCurveFilter extends ShaderFilter {
    private final Point[] rgb;
    private final Point[] red;
    private final Point[] green;
    private final Point[] blue;

    public RgbCurveFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        this.rgb = rgb;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
