package app.effects;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.ShaderFilter;

/**
 * Base of the dot-screen filters: the cell width as a fraction of the texture width, and the aspect
 * ratio that keeps the cells square. Subclasses give the shader through getShaderSource().
 */
public abstract class HalftoneBase extends ShaderFilter {

    public final static String FRACTIONAL_WIDTH_UNIFORM = "u_FractionalWidth";
    public final static String ASPECT_RATIO_UNIFORM = "u_AspectRatio";

    public float fractionalWidth;
    public float aspectRatio;
    public int fractionalWidthLocation;
    public int aspectRatioLocation;

    public HalftoneBase(float fractionalWidth, float aspectRatio) {
        this.fractionalWidth = fractionalWidth;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        fractionalWidthLocation = GLES20.glGetUniformLocation(program, FRACTIONAL_WIDTH_UNIFORM);
        aspectRatioLocation = GLES20.glGetUniformLocation(program, ASPECT_RATIO_UNIFORM);
    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(fractionalWidthLocation, fractionalWidth);
        GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
    }
}
