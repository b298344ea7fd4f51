/*
 * Paints each pixel one of three flat colours chosen by its luminance. The colours are kept as
 * 0-255 float triples in Java and scaled to 0-1 inside the shader. bindLocations looks up the
 * three colour uniforms, and applyUniforms uploads the current arrays, so a setter takes effect at
 * the next applyUniforms call. The getters return the live arrays and the array constructor keeps
 * the caller's arrays, so writes through either side change what is drawn.
 */
package effects;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.ShaderFilter;

/**
 * Maps each pixel to a dark, medium or light colour depending on its brightness.
 * Colours are given as 0-255 RGB components.
 */
public class DuotoneFilter extends ShaderFilter {

    /**
     * These names must match the uniform declarations built in getFragmentShader. An unmatched
     * name makes glGetUniformLocation return -1, and GL ignores uploads to location -1.
     */
    public static final String LIGHT_COLOUR_UNIFORM = "u_LightColour";
    public static final String MEDIUM_COLOUR_UNIFORM = "u_MediumColour";
    public static final String DARK_COLOUR_UNIFORM = "u_DarkColour";
    public int lightLocation;
    public int mediumLocation;
    public int darkLocation;
    public float[] lightColour;
    public float[] mediumColour;
    public float[] darkColour;

    /**
     * Each array needs at least three elements. They are kept by reference, so the setters later
     * write into the caller's arrays.
     */
    public DuotoneFilter(float[] p_LightColour, float[] p_MediumColour, float[] p_DarkColour) {
        lightColour = p_LightColour;
        mediumColour = p_MediumColour;
        darkColour = p_DarkColour;
    }

    /**
     * Builds fresh arrays, so instances made this way share no colour state.
     */
    public DuotoneFilter() {
        lightColour = new float[3];
        lightColour[0] = 255;
        lightColour[1] = 255;
        lightColour[2] = 255;
        mediumColour = new float[3];
        mediumColour[0] = 215;
        mediumColour[1] = 26;
        mediumColour[2] = 33;
        darkColour = new float[3];
        darkColour[0] = 1;
        darkColour[1] = 48;
        darkColour[2] = 76;
    }

    public float[] getDarkColour() {
        return darkColour;
    }

    public float[] getLightColour() {
        return lightColour;
    }

    public float[] getMediumColour() {
        return mediumColour;
    }

    /**
     * Writes in place without clamping, so a value outside 0-255 reaches the shader as a channel
     * outside 0-1.
     */
    public void setDarkColour(int r, int g, int b) {
        darkColour[0] = r;
        darkColour[1] = g;
        darkColour[2] = b;
    }

    public void setLightColour(int r, int g, int b) {
        lightColour[0] = r;
        lightColour[1] = g;
        lightColour[2] = b;
    }

    public void setMediumColour(int r, int g, int b) {
        mediumColour[0] = r;
        mediumColour[1] = g;
        mediumColour[2] = b;
    }

    @Override
    public String getFragmentShader() {
        StringBuilder shader = new StringBuilder();
        // Luminance uses weights that sum to 1. Below 0.25 gives dark, 0.25 up to 0.4 gives
        // medium, and 0.4 or more gives light. Pure green (0,1,0) gives 0.7154 and so the light
        // colour, while pure red gives 0.2125 and the dark one; alpha is always 1.
        shader.append("precision mediump float;\n")
                .append("uniform sampler2D u_Texture0;\n")
                .append("varying vec2 v_TexCoord;\n")
                .append("uniform vec3 u_LightColour;\n")
                .append("uniform vec3 u_MediumColour;\n")
                .append("uniform vec3 u_DarkColour;\n")
                .append("vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n")
                .append("void main(){\n")
                .append("   vec3 color = texture2D(u_Texture0,v_TexCoord).rgb;\n")
                .append("   float gray = dot(color, luminanceWeighting);\n")
                .append("   vec3 light = u_LightColour;\n")
                .append("   vec3 medium = u_MediumColour;\n")
                .append("   vec3 dark = u_DarkColour;\n")
                .append("if(gray < 0.25)\n")
                .append("color = vec3(dark[0]/255., dark[1]/255., dark[2]/255.);\n")
                .append("else if(gray >= 0.25 && gray < 0.4)\n")
                .append("color = vec3(medium[0]/255., medium[1]/255., medium[2]/255.);\n")
                .append("else \n")
                .append("color = vec3(light[0]/255., light[1]/255., light[2]/255.);\n")
                .append("gl_FragColor = vec4(color, 1.0);\n")
                .append("}\n");

        return shader.toString();
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        // glGetUniformLocation needs a linked program. The three locations are kept for
        // applyUniforms, so this must run before it.
        lightLocation = GLES20.glGetUniformLocation(program, LIGHT_COLOUR_UNIFORM);
        mediumLocation = GLES20.glGetUniformLocation(program, MEDIUM_COLOUR_UNIFORM);
        darkLocation = GLES20.glGetUniformLocation(program, DARK_COLOUR_UNIFORM);
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // Uploads raw 0-255 values because the shader divides by 255. Normalising here first would
        // turn 1.0 into about 0.004 on screen.
        GLES20.glUniform3f(lightLocation, lightColour[0], lightColour[1], lightColour[2]);
        GLES20.glUniform3f(mediumLocation, mediumColour[0], mediumColour[1], mediumColour[2]);
        GLES20.glUniform3f(darkLocation, darkColour[0], darkColour[1], darkColour[2]);
    }
}
