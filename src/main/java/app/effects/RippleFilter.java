/*
 * Chains two passes. Wave shifts each row of the texture sideways by a sine of its height, then
 * LevelsFilter receives the result with the level count. The constructor wires wave into
 * levelsFilter and levelsFilter into the group, registers wave with addFilter and names
 * levelsFilter with setOutput. Wave's scale and strength fields go to its shader on each
 * uploadUniforms. The level count can be changed after construction through setLevels or
 * setPasses, both of which reach levelsFilter.
 */
package app.effects;

import android.opengl.GLES20;

import effects.FilterGroup;
import processing.LevelsFilter;
import project.android.imageprocessing.filter.ShaderFilter;

/**
 * A wave ripple (amplitude scale, frequency strength) followed by a cut to a number of tone levels.
 */
public class RippleFilter extends FilterGroup {

    public final Wave wave;
    public final LevelsFilter levelsFilter;

    public RippleFilter(float scale, float strength, float levels) {
        wave = new Wave(scale, strength);
        // The float level count is truncated, e.g. 4.9 gives LevelsFilter 4.
        levelsFilter = new LevelsFilter((int) levels);

        wave.addTarget(levelsFilter);
        levelsFilter.addTarget(this);

        addFilter(wave);
        setOutput(levelsFilter);
    }

    public void setLevels(int levels) {
        levelsFilter.setLevels(levels);
    }

    /**
     * Same as setLevels: the parameter is a level count, not a pass count.
     */
    public void setPasses(int levels) {
        setLevels(levels);
    }

    /** Shifts each row sideways along a sine wave. */
    public static class Wave extends ShaderFilter {
        public float scale;
        public float strength;
        public int scaleLocation;
        public int strengthLocation;

        public Wave(float scale, float strength) {
            this.scale = scale;
            this.strength = strength;
        }

        @Override
        public String getShaderSource() {
            // shift = u_Scale·0.02·sin(2π·y·u_Strength·10). Scale 1 moves rows up to 0.02 of the
            // width either way; strength 1 gives 10 full waves down the height, and strength 0.5
            // gives 5.
            return "precision mediump float;\n"
                    + "uniform sampler2D u_Texture0;\n"
                    + "varying vec2 v_TexCoord;\n"
                    + "uniform float u_Scale;\n"
                    + "uniform float u_Strength;\n"
                    + "void main(){\n"
                    + "   float shift = u_Scale * 0.02 * sin(v_TexCoord.y * 6.2832 * u_Strength * 10.0);\n"
                    + "   gl_FragColor = texture2D(u_Texture0, vec2(v_TexCoord.x + shift, v_TexCoord.y));\n"
                    + "}\n";
        }

        @Override
        public void bindLocations() {
            super.bindLocations();
            scaleLocation = GLES20.glGetUniformLocation(program, "u_Scale");
            strengthLocation = GLES20.glGetUniformLocation(program, "u_Strength");
        }

        @Override
        public void uploadUniforms() {
            super.uploadUniforms();
            GLES20.glUniform1f(scaleLocation, scale);
            GLES20.glUniform1f(strengthLocation, strength);
        }
    }
}
