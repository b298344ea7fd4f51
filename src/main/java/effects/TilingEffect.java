/*
 * The filters run chain, then blurFilter, then MergeFilter slot 0, with a GradientSourceFilter in
 * slot 1. The merge feeds a TextureInputFilter whose output targets this group. All parameter
 * reads and writes go to chain.
 */
package effects;

import android.content.Context;

import blend.MergeFilter;
import blur.BlurFilter;

/**
 * Merges the blurred, colour-adjusted image with a gradient and maps the result onto a texture.
 */
public class TilingEffect extends FilterGroup {
    public ColorAdjustFilter chain = new ColorAdjustFilter();

    public TilingEffect(Context context, int id, int mapId) {
        GradientSourceFilter gradientFilter = new GradientSourceFilter();

        BlurFilter blurFilter = new BlurFilter(1, 2);
        MergeFilter mergeFilter = new MergeFilter();
        // mapId fills the position that the other effects fill with a tiling count.
        TextureInputFilter textureFilter = new TextureInputFilter(context, id,mapId);

        chain.addTarget(blurFilter);

        blurFilter.addTarget(mergeFilter);
        gradientFilter.addTarget(mergeFilter);

        mergeFilter.addTarget(textureFilter);

        mergeFilter.setInput(blurFilter,0);
        mergeFilter.setInput(gradientFilter,1);

        textureFilter.addTarget(this);

        // chain and gradientFilter take no input from other members, so they go to addFilter.
        // blurFilter and mergeFilter are fed internally and go to addIntermediate.
        addFilter(chain);
        addFilter(gradientFilter);
        addIntermediate(blurFilter);
        addIntermediate(mergeFilter);
        setOutput(textureFilter);
    }

    @Override
    public float getParameter(String id) {

        return chain.getParameter(id);
    }

    @Override
    public void setParameter(String id, float value) {
        chain.setParameter(id,value);
    }
}
