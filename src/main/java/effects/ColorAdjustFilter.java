/*
 * Applies saturation, brightness and contrast to one texture in a fragment shader. The three
 * public fields hold the values. setParameter maps slider values onto them and getParameter maps
 * them back. onInit looks up the uniform locations after super.onInit(), and onDraw uploads the
 * current fields on each draw, so a change shows on the next draw.
 */
package effects;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.ShaderFilter;

/**
 * Adjust color saturation, image brightness and image contrast
 */
public class ColorAdjustFilter extends ShaderFilter {

    public static final String SATURATION_UNIFORM = "u_Saturation";
    public static final String CONTRAST_UNIFORM = "u_Contrast";
    public static final String BRIGHTNESS_UNIFORM = "u_Brightness";

    /**
     * These are filled by onInit and hold 0 until it runs.
     */
    public int saturationLocation;
    public int contrastLocation;
    public int brightnessLocation;

    /**
     * The defaults 1, 1 and 0 leave a pixel unchanged: the shader skips desaturation at 1.0, adds
     * 0 to rgb, and contrast 1 gives (c - 0.5) * 1 + 0.5 = c.
     */
    public float saturation = 1.0f;
    public float contrast = 1.0f;
    public float brightness = 0.0f;

    /**
     * Inverts the linear maps in setParameter. For example, brightness 0.0 gives (0 + 0.30) / 0.06
     * = 5 and contrast 1.0 gives (1.0 - 0.5) / 0.15 ≈ 3.33. An unknown key returns 0.
     */
    @Override
    public float getParameter (String param) {
        if (param.equals(ImageEffect.brightnessKey)) {
            return (brightness + 0.30f) / 0.06f;
        }
        else if (param.equals(ImageEffect.saturationKey)) {
            return saturation / 0.1f;
        }
        else if (param.equals(ImageEffect.contrastKey)) {
            return (contrast - 0.5f) / 0.15f;
        }
        return 0;
    }

    @Override
    public void setParameter (String param, float value) {
        if (param.equals(ImageEffect.brightnessKey)) {
            // Slider value 0 gives -0.30, 5 gives 0.0 and 10 gives +0.30. For saturation, 10 gives
            // 1.0. For contrast, 0 gives 0.5 and 10 gives 2.0.
            brightness = value * 0.06f - 0.30f;
        }
        if (param.equals(ImageEffect.saturationKey)) {
            saturation = value * 0.1f;
        }
        if (param.equals(ImageEffect.contrastKey)) {
            contrast = value * 0.15f + 0.5f;
        }
    }

    /**
     * These setters take shader-range values directly and bypass the slider mapping in
     * setParameter.
     */
    public void setBrightness (float v) {
        brightness = v;
    }

    public void setContrast (float c) {
        contrast = c;
    }

    public void setSaturation (float s) {
        saturation = s;
    }

    @Override
    public void release () {
        super.release();
    }


    @Override
    public String getFragmentShader () {

        // Per pixel, the colour is first mixed toward its luminance grey when saturation is not
        // 1.0, with 0 giving full grey. Brightness is then added, and finally rgb is scaled around
        // 0.5 by the contrast.
        return "precision mediump float;\n"

                + "uniform sampler2D u_Texture0;\n"
                + "uniform float u_Saturation;\n"    // 0 = Grey, 1 = Normal
                + "uniform float u_Contrast;\n"      // 0 = Min Contrast, 1 = Normal

                + "uniform float u_Brightness;\n"    // -1.0 = Black, 1 = White

                + "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"

                + "varying vec2 v_TexCoord;\n"

                + "void main(){\n"

                + "  vec4 lutColor = texture2D(u_Texture0,v_TexCoord);\n"

                + "  if (u_Saturation != 1.0)\n"
                + "  {\n"
                + "   float luminance = dot(lutColor.rgb, luminanceWeighting);\n"
                + "   vec3 greyScaleColor = vec3(luminance);\n"
                + "   lutColor = vec4(mix(greyScaleColor, lutColor.rgb, u_Saturation), lutColor.a);\n"
                + "  }\n"

                + "  vec4 br = vec4(u_Brightness, u_Brightness, u_Brightness, 1);\n"
                + "  lutColor = lutColor + br;\n"

                + "  gl_FragColor = vec4(((lutColor.rgb - vec3(0.5)) * u_Contrast + vec3(0.5)), lutColor.a);\n"

                + "}\n"
                ;

    }

    @Override
    public void onInit () {
        super.onInit();

        // Locations are looked up by name in the linked program, so these constants must match the
        // uniform names in the shader text.
        saturationLocation = GLES20.glGetUniformLocation(program, SATURATION_UNIFORM);
        contrastLocation = GLES20.glGetUniformLocation(program, CONTRAST_UNIFORM);
        brightnessLocation = GLES20.glGetUniformLocation(program, BRIGHTNESS_UNIFORM);
    }

    @Override
    public void onDraw () {
        super.onDraw();

        // Sent on every draw, so field changes made between frames take effect without
        // re-initialising.
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }

}
