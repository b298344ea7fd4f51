/*
 * The fragment shader moves samples inside the circle of radius 0.5 around the texture centre
 * towards that centre. Each offset is scaled by the square of a factor running from 1 at the
 * circle's edge to 1 − u_Scale at the centre, so the warp meets the untouched border without a
 * seam. The scale field reaches the shader through uploadUniforms, at the location bindLocations
 * found.
 */
package app.effects;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.ShaderFilter;

/**
 * Pinches the image towards its centre; scale is the strength (0 leaves it as is). Pixels farther
 * than half the width from the centre are not moved.
 */
public class PinchFilter extends ShaderFilter {

    public final static String SCALE_UNIFORM = "u_Scale";

    public float scale;
    public int scaleLocation;

    public PinchFilter(float scale) {
        this.scale = scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public String getShaderSource() {
        // Worked case, with u_Scale 0.5 and a pixel 0.25 from the centre: percent = 1 −
        // 0.25/0.5·0.5 = 0.75, squared 0.5625, so the pixel samples from about 0.14 from the
        // centre.
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "varying vec2 v_TexCoord;\n"
                + "uniform float u_Scale;\n"
                + "void main(){\n"
                + "   vec2 offset = v_TexCoord - vec2(0.5);\n"
                + "   float dist = length(offset);\n"
                + "   vec2 coord = v_TexCoord;\n"
                + "   if (dist < 0.5) {\n"
                + "       float percent = 1.0 - (0.5 - dist) / 0.5 * u_Scale;\n"
                + "       coord = vec2(0.5) + offset * percent * percent;\n"
                + "   }\n"
                + "   gl_FragColor = texture2D(u_Texture0, coord);\n"
                + "}\n";
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        scaleLocation = GLES20.glGetUniformLocation(program, SCALE_UNIFORM);
    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(scaleLocation, scale);
    }
}
