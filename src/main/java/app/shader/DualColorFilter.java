package app.shader;

import android.graphics.Color;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A two-colour (duotone) filter: each pixel's luminance picks a colour between the dark colour
 * (black pixels) and the light colour (white pixels); alpha is kept. Presets set the two colours
 * under several names: dark = second = dColor1 = object, light = first = dColor2 = background.
 * JAVA on purpose: Kotlin callers use both the properties (lightColor = ...) and the setters.
 */
public class DualColorFilter extends GPUImageFilter {
    public static final String DUAL_COLOR_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp vec3 darkColor;\n"
            + "uniform lowp vec3 lightColor;\n"
            + "void main()\n"
            + "{\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
            + "    gl_FragColor = vec4(mix(darkColor, lightColor, luminance), color.a);\n"
            + "}\n";

    private int darkColorLocation;
    private int lightColorLocation;
    private int darkColor = Color.BLACK;
    private int lightColor = Color.WHITE;

    public DualColorFilter() {
        super(NO_FILTER_VERTEX_SHADER, DUAL_COLOR_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        darkColorLocation = GLES20.glGetUniformLocation(getProgram(), "darkColor");
        lightColorLocation = GLES20.glGetUniformLocation(getProgram(), "lightColor");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setDarkColor(darkColor);
        setLightColor(lightColor);
    }

    public int getDarkColor() {
        return darkColor;
    }

    public void setDarkColor(int color) {
        darkColor = color;
        setFloatVec3(darkColorLocation, toVec3(color));
    }

    public int getLightColor() {
        return lightColor;
    }

    public void setLightColor(int color) {
        lightColor = color;
        setFloatVec3(lightColorLocation, toVec3(color));
    }

    private static float[] toVec3(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f};
    }

    // other names that presets set the two colours by

    public void setFirstColor(int color) {
        setLightColor(color);
    }

    public void setSecondColor(int color) {
        setDarkColor(color);
    }

    public int getDColor1() {
        return getDarkColor();
    }

    public void setDColor1(int color) {
        setDarkColor(color);
    }

    public int getDColor2() {
        return getLightColor();
    }

    public void setDColor2(int color) {
        setLightColor(color);
    }

    public void setBackgroundColor(int color) {
        setLightColor(color);
    }

    public void setObjectColor(int color) {
        setDarkColor(color);
    }
}
