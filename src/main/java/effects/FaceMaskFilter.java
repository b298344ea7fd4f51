/*
 * Chains two face-region filters per detected face behind a BypassFilter entry. Each pair is
 * either two blur filters or two sharpen filters, chosen at random for that face. The filters run
 * in array order: bypass, then face 0's pair, then face 1's pair, and so on. The last filter in
 * the array is the group output.
 */
package effects;

import java.util.Random;

import com.lanbenix.melbera.util.FaceInfo;

import processing.BypassFilter;
import processing.FaceBlurFilter;
import processing.FaceSharpenFilter;

public class FaceMaskFilter extends FilterGroup {

    public FaceMaskFilter (FaceInfo[] faceArray) {

        BypassFilter bypassFilter = new BypassFilter();

        // Two slots per face. An empty faceArray gives maskCount 0, and faceFilter[maskCount - 1]
        // below then throws, so at least one face is required.
        int maskCount = 2 * faceArray.length;
        FaceBlurFilter[] faceFilter = new FaceBlurFilter[maskCount];

        Random rand = new Random();

        for (int i = 0; i < faceArray.length; i++) {

            // nextInt(2) yields 0 or 1, so each face independently gets blur or sharpen on each
            // construction. Both filters of a pair get the same centre, size and 1.0 arguments.
            if (rand.nextInt(2) == 0) {
                faceFilter[2 * i] = new FaceBlurFilter(faceArray[i].getCenterX(), faceArray[i].getCenterY(), faceArray[i].getSize(), 1.0f);
                faceFilter[2 * i + 1] = new FaceBlurFilter(faceArray[i].getCenterX(), faceArray[i].getCenterY(), faceArray[i].getSize(), 1.0f);
            }
            else
            {
                faceFilter[2 * i] = new FaceSharpenFilter(faceArray[i].getCenterX(), faceArray[i].getCenterY(), faceArray[i].getSize(), 1.0f);
                faceFilter[2 * i + 1] = new FaceSharpenFilter(faceArray[i].getCenterX(), faceArray[i].getCenterY(), faceArray[i].getSize(), 1.0f);
            }

            // Add single faceFilter as target
            if (i == 0) {
                bypassFilter.addTarget(faceFilter[0]);
                faceFilter[0].addTarget(faceFilter[1]);
            }
            else {
                // Face i is linked from the previous pair's second filter at index 2i - 1. For
                // example, i = 1 links index 1 to 2 and then 2 to 3.
                faceFilter[2 * i - 1].addTarget(faceFilter[2 * i]);
                faceFilter[2 * i].addTarget(faceFilter[2 * i + 1]);
            }
        }

        faceFilter[maskCount - 1].addTarget(this);

        addFilter(bypassFilter);

        setOutputFilter(faceFilter[maskCount - 1]);
    }
}
