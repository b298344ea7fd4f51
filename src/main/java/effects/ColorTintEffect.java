/*
 * Colour-adjusts the input, blurs it and tints the result. The filters run chain, then blurFilter,
 * then tintFilter, whose output targets this group. Every parameter read and write goes to chain,
 * so the blur and tint change only through setTint.
 */
package effects;

import project.android.imageprocessing.filter.ColorTintFilter;
import blur.BlurFilter;

public class ColorTintEffect extends FilterGroup {

    public ColorAdjustFilter chain = new ColorAdjustFilter();
    public ColorTintFilter tintFilter = new ColorTintFilter(new float[]{0.5f,0.5f,0.5f},0.4f);

    public ColorTintEffect() {
        BlurFilter blurFilter = new BlurFilter(1,1);
        chain.addTarget(blurFilter);
        blurFilter.addTarget(tintFilter);

        tintFilter.addTarget(this);

        addFilter(chain);
        addIntermediate(blurFilter);
        setOutput(tintFilter);
    }

    @Override
    public float getParameter(String id) {
        return chain.getParameter(id);
    }

    @Override
    public void setParameter(String id, float value) {
    chain.setParameter(id,value);
    }

    // Components are given as 0-255 values
    public void setTint(float r, float g, float b)
    {
        // Scales each component into 0-1 before handing it on: 255 becomes 1.0 and 128 about
        // 0.502.
        tintFilter.setTint(r/255f, g/255f, b/255f);
    }
}
