/*
 * Chains colour adjustment, a RadiusBlurFilter, an RgbCurveFilter, and an OpacityFilter as the
 * output. The curve filter receives the same control points for all four curve arguments. Keys are
 * remapped: level sets the blur radius as slider / 1000, contrast drives the adjuster's
 * saturation, brightness drives its brightness, and saturation sets the output opacity as slider /
 * 10.
 */
package effects;

import android.content.Context;
import android.graphics.Point;

import color.OpacityFilter;
import color.RgbCurveFilter;
import project.android.imageprocessing.filter.RadiusBlurFilter;

public class ToneCurveFilter extends FilterGroup {

    /**
     * Reads back as 8, and slider 8 restores it.
     */
    public float sharpness = 0.8f;

    /**
     * Field initialisers run in source order, so blurRadius is already 0.003 when blurFilter is
     * built from it. Declaring it after blurFilter would build the blur with 0.
     */
    public float blurRadius = 0.003f;
    public RadiusBlurFilter blurFilter = new RadiusBlurFilter(blurRadius);
    public OpacityFilter edgeFilter;
    public ColorAdjustFilter colorAdjust;

    public ToneCurveFilter (Context context) {

        // Hard step around 122/123: darker values go to black, lighter ones to white
        Point[] rgbControlPoints = new Point[]{
                new Point(122, 0),
                new Point(123, 255),
                new Point(255, 255)
        };

        RgbCurveFilter curveFilter = new RgbCurveFilter(rgbControlPoints, rgbControlPoints, rgbControlPoints, rgbControlPoints);

        colorAdjust = new ColorAdjustFilter();

        edgeFilter = new OpacityFilter(sharpness);

        colorAdjust.addTarget(blurFilter);
        blurFilter.addTarget(curveFilter);
        curveFilter.addTarget(edgeFilter);
        edgeFilter.addTarget(this);

        addFilter(colorAdjust);

        addIntermediate(blurFilter);

        addIntermediate(curveFilter);

        setOutputFilter(edgeFilter);
    }

    @Override
    public float getParameter (String param) {
        if (param.equals(ImageEffect.levelKey)) {
            // The default 0.003 reads as 3. Setting 3 gives 3 / 1000 = 0.003 again.
            return blurRadius * 1000;
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            // The contrast key reports and sets saturation, so slider 10 gives saturation 1.0 and
            // slider 0 gives full grey before the curve.
            return colorAdjust.getParameter(ImageEffect.saturationKey);
        }
        else if (param.equals(ImageEffect.brightnessKey)) {
            return colorAdjust.getParameter(ImageEffect.brightnessKey);
        }
        else if (param.equals(ImageEffect.saturationKey)) {
            return sharpness * 10;
        }
        return 0;
    }

    @Override
    public void setParameter (String param, float value) {
        if (param.equals(ImageEffect.levelKey)) {
            blurRadius = value/1000.0f;
            blurFilter.setRadius(blurRadius);
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            colorAdjust.setParameter(ImageEffect.saturationKey, value);
        }
        else if (param.equals(ImageEffect.brightnessKey)) {
            colorAdjust.setParameter(ImageEffect.brightnessKey, value);
        }
        else if (param.equals(ImageEffect.saturationKey)) {
            sharpness = value/10.0f;
            edgeFilter.setOpacity(sharpness);
        }
    }
}
