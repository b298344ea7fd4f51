/*
 * Holds the four sphere parameters as public fields and feeds them to whatever program the
 * subclass's shader builds. bindLocations, after the base's own lookups, resolves the four uniform
 * names. uploadUniforms pushes the current field values on each call, so a field changed between
 * frames takes effect at the next upload.
 */
package app.effects;

import android.graphics.PointF;
import android.opengl.GLES20;

import project.android.imageprocessing.filter.ShaderFilter;

/**
 * Base of the sphere filters: centre and radius in texture coordinates, the refractive index (the
 * shader's u_DistortionAmount) and the aspect ratio that keeps the sphere round. Subclasses give the
 * shader through getShaderSource().
 */
public abstract class SphereBase extends ShaderFilter {

    /**
     * A subclass shader must declare uniforms with exactly these names; an absent one gets
     * location −1, and GL ignores uploads to −1.
     */
    public final static String CENTER_UNIFORM = "u_Center";
    public final static String RADIUS_UNIFORM = "u_Radius";
    public final static String DISTORTION_AMOUNT_UNIFORM = "u_DistortionAmount";
    public final static String ASPECT_RATIO_UNIFORM = "u_AspectRatio";

    public PointF center;
    public float radius;
    public float refractiveIndex;
    public float aspectRatio;
    public int centerLocation;
    public int radiusLocation;
    public int distortionLocation;
    public int aspectRatioLocation;

    public SphereBase(PointF center, float radius, float refractiveIndex, float aspectRatio) {
        // The PointF is kept by reference, so later changes to its x and y also reach the shader
        // on the next upload.
        this.center = center;
        this.radius = radius;
        this.refractiveIndex = refractiveIndex;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        centerLocation = GLES20.glGetUniformLocation(program, CENTER_UNIFORM);
        radiusLocation = GLES20.glGetUniformLocation(program, RADIUS_UNIFORM);
        distortionLocation = GLES20.glGetUniformLocation(program, DISTORTION_AMOUNT_UNIFORM);
        aspectRatioLocation = GLES20.glGetUniformLocation(program, ASPECT_RATIO_UNIFORM);
    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform2f(centerLocation, center.x, center.y);
        GLES20.glUniform1f(radiusLocation, radius);
        GLES20.glUniform1f(distortionLocation, refractiveIndex);
        GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
    }
}
