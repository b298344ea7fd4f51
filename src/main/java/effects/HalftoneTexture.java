/*
 * Samples a cached bitmap split into four quadrants, choosing one quadrant per pixel by the
 * input's luminance and tiling it across the image. The constructor fetches or decodes the bitmap.
 * drawFrame uploads it to a GL texture on first use and wires the frame as input 0 and this
 * filter's texture as input 1. release deletes the texture, so the next drawFrame uploads it
 * again.
 */
package effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.lanbenix.melbera.util.BitmapCache;

import project.android.imageprocessing.filter.TextureShaderFilter;
import com.lanbenix.melbera.util.TextureLoader;
import project.android.imageprocessing.input.FrameSource;

/**
 * Combines halftone levels
 */
public class HalftoneTexture extends TextureShaderFilter {

    public Bitmap bitmap;
    public int textureId;
    public float scaling;
    public String label;
    /**
     * tiling becomes scaling, the number of bitmap repeats per axis. It is baked into the shader
     * source, and 0 makes the shader divide by zero.
     */
    public HalftoneTexture(Context c, int id, int tiling) {
        super(2);

        // inScaled false skips screen-density scaling, and RGB_565 drops alpha, which the shader
        // never reads.
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inScaled = false;
        bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // The shared cache lets filters on the same resource decode it only once. A miss decodes
        // the resource and stores the bitmap.
        bitmap = BitmapCache.getInstance().get(id);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(c.getResources(), id,
                    bmpOptions);

            BitmapCache.getInstance().put(id, bitmap);
        }

        scaling = tiling;
    }

    @Override
    public void drawFrame(int textureId, FrameSource frameSource, boolean setSize) {
        // Inputs are rebuilt when fewer than two are registered or a different source arrives.
        // This keeps the frame in slot 0 and this filter's bitmap in slot 1.
        if (inputs.size() < 2 || !frameSource.equals(inputs.get(0))) {
            reset();
            setInput(frameSource, 0);
            setInput(this, 1);
        }
        // 0 means not uploaded yet, so the bitmap goes to GL on the first draw after construction
        // or release.
        if (this.textureId == 0) {
            this.textureId = TextureLoader.loadTexture(bitmap);
        }

        // The parameter textureId shadows the field. This call passes the bitmap texture with this
        // filter as source, and the next call passes the incoming frame's texture with its own
        // source.
        super.drawFrame(this.textureId, this, setSize);
        super.drawFrame(textureId, frameSource, setSize);
    }

    @Override
    public void release() {
        super.release();

        // Skips the delete when nothing was uploaded. Zeroing the field lets a later drawFrame
        // upload again.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public String getFragmentShader() {
        StringBuilder shader = new StringBuilder();
        // modi folds coordinates into one tile: mod 1/scaling, then times scaling/2, giving 0 to
        // 0.5, one quadrant wide. With scaling 2, x = 0.7 gives mod(0.7, 0.5) = 0.2. Luminance
        // above 0.75 reads offset (0,0), above 0.5 reads (0.5,0), above 0.25 reads (0,0.5), and
        // anything else reads (0.5,0.5).
        shader.append("precision highp float;\n")
                .append("uniform sampler2D u_Texture0;\n")
                .append("uniform sampler2D u_Texture1;\n")
                .append("uniform sampler2D u_Texture2;\n")
                .append("varying vec2 v_TexCoord;\n")
                .append("const float scaling =" + scaling + ";\n")
                .append("const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n")
                .append("void main()\n{\n")
                .append("vec3 color;\n")
                .append("vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n")
                .append("float gray = dot(sample4, W);\n")
                .append("vec2 modi = mod(vec2(v_TexCoord.x, v_TexCoord.y), vec2(1.0/scaling))*scaling/2.0;\n")
                .append("if(gray > 0.75)\n")
                .append("color= texture2D(u_Texture1, modi).rgb;\n")
                .append("else if (gray > 0.50)\n")
                .append("color= texture2D(u_Texture1, modi + vec2(0.5, 0.0)).rgb;\n")
                .append("else if (gray > 0.25)\n")
                .append("color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n")
                .append("else\n")
                .append("color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n")
                .append("gl_FragColor = vec4(color, 1.0);\n")
                .append("}\n");
        return shader.toString();
    }
}
