/*
 * Renders a black-and-white halftone. The fragment shader splits the image into cells
 * u_FractionalWidth wide, with height divided by u_AspectRatio, and draws one black dot per cell,
 * sized by the darkness at the cell centre. Both constructor values are passed to HalftoneBase.
 */
package app.effects;

public class HalftoneDotFilter extends HalftoneBase {

    @Override
    public String getShaderSource() {
        // The dot radius is width/2 * (1 - luminance) using the W weights; fragments inside it
        // output 0 (black) and all others output 1. Example: width 0.05 and centre luminance 0.2
        // give a radius of 0.02, while a pure white cell gives radius 0 and stays white. Distances
        // are measured with y scaled around 0.5 by the aspect ratio.
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "varying vec2 v_TexCoord;\n"
                + "uniform float u_FractionalWidth;\n"
                + "uniform float u_AspectRatio;\n"
                + "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
                + "void main(){\n"
                + "   highp vec2 sampleDivisor = vec2(u_FractionalWidth, u_FractionalWidth /  u_AspectRatio);\n"
                + "   highp vec2 samplePos = v_TexCoord - mod(v_TexCoord, sampleDivisor) + 0.5 * sampleDivisor;\n"
                + "   highp vec2 textureCoordinateToUse = vec2(v_TexCoord.x, (v_TexCoord.y * u_AspectRatio + 0.5 - 0.5 * u_AspectRatio));\n"
                + "   highp vec2 adjustedSamplePos = vec2(samplePos.x, (samplePos.y * u_AspectRatio + 0.5 - 0.5 * u_AspectRatio));\n"
                + "   highp float distanceFromSamplePoint = distance(adjustedSamplePos, textureCoordinateToUse);\n"
                + "   lowp vec3 sampledColor = texture2D(u_Texture0, samplePos ).rgb;\n"
                + "   highp float dotScaling = 1.0 - dot(sampledColor, W);\n"
                + "   lowp float checkForPresenceWithinDot = 1.0 - step(distanceFromSamplePoint, (u_FractionalWidth * 0.5) * dotScaling);\n"
                + "   gl_FragColor = vec4(vec3(checkForPresenceWithinDot), 1.0);\n"
                + "}\n";
    }

    public HalftoneDotFilter(float fractionalWidth, float aspectRatio) {
        super(fractionalWidth, aspectRatio);
    }
}
