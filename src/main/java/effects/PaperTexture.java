/*
 * Maps each pixel onto one of four quadrants of a cached bitmap, chosen by the input's luminance
 * and tiled scaling times per axis. The constructor fetches or decodes the bitmap. drawFrame
 * uploads it to a GL texture on first use and pairs it with the incoming frame. release deletes
 * the texture, so a later draw uploads it again.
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

public class PaperTexture extends TextureShaderFilter {

    public Bitmap bitmap;
    public int textureId;
    public float scaling;
    public String label;
    /**
     * Unlike the other texture filters, this decodes with the default bitmap config. The cache is
     * keyed by resource id alone, so a bitmap cached earlier by another filter is used as is.
     * tiling sets the repeats per axis baked into the shader; 0 divides by zero there.
     */
    public PaperTexture(Context c, int id, int tiling) {
        super(2);

        // Without inScaled false the decode would be scaled to the screen density rather than kept
        // at the resource's pixel size.
        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inScaled = false;

        // A miss decodes the resource and stores it under id for later filters.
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
        // Inputs are reset whenever the incoming source is not the one in slot 0. The frame then
        // goes to slot 0 and this filter to slot 1.
        if (inputs.size() < 2 || !frameSource.equals(inputs.get(0))) {
            reset();
            setInput(frameSource, 0);
            setInput(this, 1);
        }
        // The upload is deferred to drawFrame and repeats only after release zeroes the field.
        if (this.textureId == 0) {
            this.textureId = TextureLoader.loadTexture(bitmap);
        }

        // The local textureId hides the field. This call uses the bitmap texture with this filter
        // as source, and the next uses the frame's texture.
        super.drawFrame(this.textureId, this, setSize);
        super.drawFrame(textureId, frameSource, setSize);
    }

    @Override
    public void release() {
        super.release();

        // Skips the delete when nothing was uploaded. Zeroing the field lets the next drawFrame
        // upload again.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public String getFragmentShader() {
        StringBuilder shader = new StringBuilder();
        // scaling is written into the source as Java prints a float, so 3 becomes 3.0, a valid
        // GLSL float literal. The bands are above 0.75, above 0.5, above 0.18 and the rest,
        // reading quadrant offsets (0,0), (0.5,0), (0,0.5) and (0.5,0.5). A luminance of 0.2 lands
        // in the third band.
        shader.append("precision mediump float;\n")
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
                .append("else if (gray > 0.18)\n")
                .append("color= texture2D(u_Texture1, modi + vec2(0.0, 0.5)).rgb;\n")
                .append("else\n")
                .append("color= texture2D(u_Texture1, modi + vec2(0.5, 0.5)).rgb;\n")
                .append("gl_FragColor = vec4(color, 1.0);\n")
                .append("}\n");
        return shader.toString();
    }
}
