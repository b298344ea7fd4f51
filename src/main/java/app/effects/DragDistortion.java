/*
 * Warps the image along a drag gesture. The fragment shader shifts the sample coordinate of each
 * fragment within the drag length of u_Start toward u_End, with a cosine falloff. The fields are
 * plain state that uploadUniforms reads after bindLocations has resolved the five uniform
 * locations.
 */
package app.effects;

import android.graphics.PointF;
import android.opengl.GLES20;

import project.android.imageprocessing.filter.ShaderFilter;

public class DragDistortion extends ShaderFilter {

    /**
     * Both points are compared with v_TexCoord in the shader. The references are stored as given
     * and read at each upload, so mutating the same PointF later changes what the next upload
     * sends.
     */
    public PointF start, end;
    public float radius;
    public float distortionAmount;
    public float aspectRatio;
    public int startLocation;
    public int endLocation;
    public int radiusLocation;
    public int distortionLocation;
    public int aspectRatioLocation;
    public final static String START_UNIFORM = "u_Start";
    public final static String END_UNIFORM = "u_End";
    public final static String RADIUS_UNIFORM = "u_Radius";
    public final static String DISTORTION_AMOUNT_UNIFORM = "u_DistortionAmount";
    public final static String ASPECT_RATIO_UNIFORM = "u_AspectRatio";

    public DragDistortion(PointF start, PointF end,
                          float radius, float distortionAmount, float aspectRatio) {
        super();
        this.start = start;
        this.end = end;
        this.radius = radius;
        this.distortionAmount = distortionAmount;
        this.aspectRatio = aspectRatio;
    }
    
    public void setEnd(PointF end) {
        this.end = end;
    }
    
    public void setStart(PointF start) {
        this.start = start;
    }

    @Override
    public String getShaderSource() {
        // Inside the circle, the offset is (end - start)/4 * (cos(pi * dist/dragLength) + 1)/2,
        // which is full at the start point and 0 at the edge. Example: start (0.5,0.5) and end
        // (0.7,0.5) give a drag length of 0.2 and maxdistort (0.05,0). A fragment at (0.6,0.5) has
        // ratio 0.5 and impact 0.5, so it samples (0.625,0.5). When start equals end, the drag
        // length is 0, the strict test never passes and the image is unchanged.
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "varying vec2 v_TexCoord;\n"
                + "uniform vec2 u_Start;\n"
                + "uniform vec2 u_End;\n"
                + "uniform float u_Radius;\n"
                + "uniform float u_DistortionAmount;\n"
                + "uniform float u_AspectRatio;\n"
                + "void main(){\n"
                + "   highp vec2 textureCoordinateToUse = v_TexCoord;\n"
                + "   highp float dragdistance = distance(u_Start, u_End);\n"
                + "   highp float dist = distance(u_Start, textureCoordinateToUse);\n"
                + "   if (dist < dragdistance) {\n"
                + "     vec2 maxdistort = (u_End - u_Start) / 4.0;\n"
                + "     float normalizeddistance = dist / dragdistance;\n" 
                + "     float normalizedimpact = (cos(normalizeddistance*3.14159265359)+1.0)/2.0;\n"
                + "     textureCoordinateToUse += (maxdistort * normalizedimpact);\n"
                + "   }\n"
                + "   gl_FragColor = texture2D(u_Texture0, textureCoordinateToUse);\n"
                + "}\n";
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        startLocation = GLES20.glGetUniformLocation(program, START_UNIFORM);
        endLocation = GLES20.glGetUniformLocation(program, END_UNIFORM);
        radiusLocation = GLES20.glGetUniformLocation(program, RADIUS_UNIFORM);
        distortionLocation = GLES20.glGetUniformLocation(program, DISTORTION_AMOUNT_UNIFORM);
        aspectRatioLocation = GLES20.glGetUniformLocation(program, ASPECT_RATIO_UNIFORM);
    }

    @Override
    public void uploadUniforms() {
        super.uploadUniforms();
        // Both start and end are dereferenced here, so they must be non-null before any upload.
        GLES20.glUniform2f(startLocation, start.x, start.y);
        GLES20.glUniform2f(endLocation, end.x, end.y);
        GLES20.glUniform1f(radiusLocation, radius);
        GLES20.glUniform1f(distortionLocation, distortionAmount);
        GLES20.glUniform1f(aspectRatioLocation, aspectRatio);
    }
}
