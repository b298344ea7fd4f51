/*
 * Splits the input into three luminance bands: bright pixels become white and the darkest become
 * black. The middle band becomes a bitmap quadrant blended with a translucent gray of the pixel's
 * own luminance. The constructor loads the bitmap through the shared cache, drawFrame uploads it
 * on first use and pairs it with the incoming frame, and release frees the texture.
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

public class WatercolorTexture extends TextureShaderFilter {

    public Bitmap bitmap;
    public int textureId;
    public String label;
    public WatercolorTexture(Context c, int id) {
        super(2);

        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inScaled = false;
        // RGB_565 is enough because only .rgb of the bitmap is read. inScaled false keeps its
        // pixel size.
        bmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        bitmap = BitmapCache.getInstance().get(id);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(c.getResources(), id,
                    bmpOptions);

            BitmapCache.getInstance().put(id, bitmap);
        }
    }

    @Override
    public void drawFrame(int textureId, FrameSource frameSource, boolean setSize) {
        // A new or changed source resets the inputs, so the frame sits in slot 0 and this filter's
        // bitmap in slot 1.
        if (inputs.size() < 2 || !frameSource.equals(inputs.get(0))) {
            reset();
            setInput(frameSource, 0);
            setInput(this, 1);
        }
        // 0 marks the bitmap as not yet uploaded.
        if (this.textureId == 0) {
            this.textureId = TextureLoader.loadTexture(bitmap);
        }

        // The textureId argument shadows the field. The bitmap texture goes with this filter as
        // source, then the frame texture with its real source.
        super.drawFrame(this.textureId, this, setSize);
        super.drawFrame(textureId, frameSource, setSize);
    }

    @Override
    public void release() {
        super.release();

        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    public String getFragmentShader() {

        StringBuilder shader = new StringBuilder();
        // Luminance above 0.20 gives white, and 0.05 or below gives black. Between those, the
        // sample at v_TexCoord/2 + 0.5 spans the (0.5,0.5) quadrant once. The gray layer has alpha
        // 0.8, so the divide by color1.a is always defined. With gray 0.1 each channel becomes
        // 0.0125 + 0.375 × the texel, so a white texel gives 0.3875.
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
                .append("if (gray > 0.20)\n")
                .append("color= vec3(1.0);\n")
                .append("else if (gray > 0.05){\n")
                .append("color= texture2D(u_Texture1, vec2(v_TexCoord.x/2.0 + 0.5, v_TexCoord.y/2.0  + 0.5)).rgb;\n")
                .append("vec4 color2;\n")
                .append("vec4 color1;\n")
                .append("color2= vec4(color, 1.0);\n")
                      .append("color1 = vec4(1.0*gray, 1.0*gray, 1.0*gray, 0.8);\n")
                // Blend the texture sample with a translucent gray layer
                .append("color = (color1 * (color2.a * (color1 / color1.a) + (2.0 * color2 * (1.0 - (color1 / color1.a)))) + color2 * (1.0 - color1.a) + color1 * (1.0 - color2.a)).rgb;")
                .append("}")
                .append("else\n")
                .append("color = vec3(0.0);\n")
                .append("gl_FragColor = vec4(color, 1.0);\n")
                .append("}\n");
        return shader.toString();
    }
}
