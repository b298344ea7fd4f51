package effects;

import android.content.Context;

import com.lanbenix.photoartlab.R;

/**
 * The pencil-sketch texture: white where the frame is light, black where it is dark, and the
 * texture in between, as WatercolorTexture draws it. Presets use it as an effect through effect().
 */
public class SketchTextureFilter extends WatercolorTexture {

    public SketchTextureFilter(Context context) {
        this(context, R.drawable.sketch1);
    }

    public SketchTextureFilter(Context context, int id) {
        super(context, id);
    }

    public SketchTextureFilter effect() {
        return this;
    }
}
