/*
 * Chooses, by the input's luminance, which quadrant of a cached bitmap appears at each pixel, with
 * each quadrant stretched once over the whole image. The constructor fetches or decodes the
 * bitmap, and drawFrame uploads it to GL on first use and wires it as the second input. release
 * deletes the texture, so a later draw uploads it afresh.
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
 * Picks one quadrant of a bitmap texture per pixel, chosen by the input's brightness.
 */
public class WatermarkTexture extends TextureShaderFilter {

    public Bitmap bitmap;
    public int textureId;
    public String label;

    public WatermarkTexture(Context c, int id) {
        super(2);

        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inScaled = false;
        // The bitmap is decoded without density scaling and without alpha, since only its colour
        // channels are sampled.
        bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // A cache hit skips decoding; a miss decodes the resource and caches it under id.
        bitmap = BitmapCache.getInstance().get(id);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(c.getResources(), id,
                    bmpOptions);

            BitmapCache.getInstance().put(id, bitmap);
        }
    }

    @Override
    public void drawFrame(int textureId, FrameSource frameSource, boolean setSize) {
        // The frame source feeds slot 0, this filter's own texture slot 1
        if (inputs.size() < 2 || !frameSource.equals(inputs.get(0))) {
            reset();
            setInput(frameSource, 0);
            setInput(this, 1);
        }
        // The field stays 0 until the first draw and again after release, which triggers one
        // upload.
        if (this.textureId == 0) {
            this.textureId = TextureLoader.loadTexture(bitmap);
        }

        // The parameter shadows the field here. The bitmap texture goes first with this filter as
        // its source, then the frame's own texture.
        super.drawFrame(this.textureId, this, setSize);
        super.drawFrame(textureId, frameSource, setSize);
    }

    @Override
    public void release() {
        super.release();

        // No delete runs when nothing was uploaded. Zeroing the field makes the next drawFrame
        // reload the bitmap.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public String getFragmentShader() {

        StringBuilder shader = new StringBuilder();
        // Coordinates are halved so each quadrant covers the image once. Luminance above 0.6 reads
        // offset (0,0), above 0.4 reads (0.5,0), above 0.2 reads (0,0.5), and anything else reads
        // (0.5,0.5). For gray 0.5 at coordinate (0.4, 0.8), the lookup is (0.7, 0.4).
        shader.append("precision mediump float;\n")
                .append("uniform sampler2D u_Texture0;\n")
                .append("uniform sampler2D u_Texture1;\n")
                .append("uniform sampler2D u_Texture2;\n")
                .append("varying vec2 v_TexCoord;\n")
                .append("const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n")
                .append("void main()\n{\n")
                .append("vec3 color;\n")
                .append("vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n")
                .append("float gray = dot(sample4, W);\n")
                .append("if(gray > 1.0)\n")
                .append("color = vec3(1.0);\n")
                .append("else if (gray > 0.60)\n")
                .append("color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0, v_TexCoord.y/2.0)).rgb;\n")
                .append("else if (gray > 0.40)\n")
                .append("color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0)).rgb;\n")
                .append("else if (gray > 0.20)\n")
                .append("color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0, v_TexCoord.y/2.0 + 0.5)).rgb;\n")
                .append("else\n")
                .append("color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0  + 0.5)).rgb;\n")
                .append("gl_FragColor = vec4(color, 1.0);\n")
                .append("}\n");
        return shader.toString();
    }
}
