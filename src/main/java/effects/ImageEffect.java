package effects;

import android.content.Context;

import project.android.imageprocessing.filter.ShaderFilter;

/**
 * One of the app's effects for the fast-image-processing pipeline: a filter (most often a group of
 * the filters in this package) that a preset adds to its pipeline and tunes through the keys below.
 * The plain effect adjusts brightness, contrast and saturation.
 */
public class ImageEffect {
    public static final String brightnessKey = "brightness";
    public static final String contrastKey = "contrast";
    public static final String saturationKey = "saturation";
    public static final String levelKey = "level";
    public static final String BRIGHTNESS_KEY = brightnessKey;
    public static final String CONTRAST_KEY = contrastKey;
    public static final String SATURATION_KEY = saturationKey;
    public static final String SATURATION = saturationKey;
    public static final String LEVEL_KEY = levelKey;

    /** Texture sources of HalftoneEffect: a tiled texture source, a tiled input, or (TEXTURE_INPUT_TYPE) a plain input. */
    public static final int TEXTURE_INPUT_TYPE = 0;
    public static final int TILED_SOURCE_TYPE = 1;
    public static final int TILED_INPUT_TYPE = 2;

    private final ShaderFilter filter;

    public ImageEffect(Context context) {
        this(context, new ColorAdjustFilter());
    }

    protected ImageEffect(Context context, ShaderFilter filter) {
        this.filter = filter;
    }

    public ShaderFilter getFilter() {
        return filter;
    }

    // the other names presets read the filter by

    public ShaderFilter filter() {
        return filter;
    }

    public ShaderFilter getRenderer() {
        return filter;
    }

    public ShaderFilter getImageEffect() {
        return filter;
    }

    public ShaderFilter root() {
        return filter;
    }

    public ShaderFilter processor() {
        return filter;
    }

    public ShaderFilter outputFilter() {
        return filter;
    }
}
