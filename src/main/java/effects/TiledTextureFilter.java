package effects;

import android.content.Context;

/**
 * Two inputs, like the other texture filters: the frame and a bitmap texture repeated tiling times
 * per axis (PaperTexture loads and binds them). This one multiplies the frame by the texture;
 * subclasses combine them their own way through blendExpression().
 */
public class TiledTextureFilter extends PaperTexture {

    public TiledTextureFilter(Context c, int id, int tiling) {
        super(c, id, tiling);
    }

    /** GLSL that combines frame (vec3) and tex (vec3, the tiled texel) into the output colour. */
    protected String blendExpression() {
        return "frame * tex";
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "uniform sampler2D u_Texture1;\n"
                + "varying vec2 v_TexCoord;\n"
                + "const float tiling = " + scaling + ";\n"
                + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
                + "void main(){\n"
                + "   vec3 frame = texture2D(u_Texture0, v_TexCoord).rgb;\n"
                + "   vec3 tex = texture2D(u_Texture1, fract(v_TexCoord * tiling)).rgb;\n"
                + "   float gray = dot(frame, W);\n"
                + "   gl_FragColor = vec4(" + blendExpression() + ", 1.0);\n"
                + "}\n";
    }
}
