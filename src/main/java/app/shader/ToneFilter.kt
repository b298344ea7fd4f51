/*
 * Tones the image in one GPU pass: it turns the hue, scales the saturation, then remaps each
 * channel into a shadow-to-highlight range, and keeps alpha. Each value is stored in a field and
 * sent to its uniform. onInit finds the four locations after linking, and onInitialized sends all
 * four again, so values set before that still take effect.
 */
package app.shader

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Tones the image: hue turns the colours round the wheel (0..1 is a full turn), saturation adds
 * to or takes from their strength (-1 is grey), shadow and highlight lift the dark and bright
 * parts (0..1).
 */
class ToneFilter : GPUImageFilter(NO_FILTER_VERTEX_SHADER, TONE_FRAGMENT_SHADER) {
    /**
     * The defaults 0, 0, 0 and 1 leave the image unchanged: there is no turn, the saturation
     * factor is 1, and the output range is 0..1.
     */
    private var hue = 0f
    private var saturation = 0f
    private var shadow = 0f
    private var highlight = 1f
    private var hueLocation = 0
    private var saturationLocation = 0
    private var shadowLocation = 0
    private var highlightLocation = 0

    override fun onInit() {
        super.onInit()
        hueLocation = GLES20.glGetUniformLocation(program, "hue")
        saturationLocation = GLES20.glGetUniformLocation(program, "saturation")
        shadowLocation = GLES20.glGetUniformLocation(program, "shadow")
        highlightLocation = GLES20.glGetUniformLocation(program, "highlight")
    }

    override fun onInitialized() {
        super.onInitialized()
        setHue(hue)
        setSaturation(saturation)
        setShadow(shadow)
        setHighlight(highlight)
    }

    fun setHue(value: Float) {
        hue = value
        setFloat(hueLocation, value)
    }

    fun setSaturation(value: Float) {
        saturation = value
        setFloat(saturationLocation, value)
    }

    fun setShadow(value: Float) {
        shadow = value
        setFloat(shadowLocation, value)
    }

    fun setHighlight(value: Float) {
        highlight = value
        setFloat(highlightLocation, value)
    }

    companion object {
        /**
         * Hue turns rgb about the grey axis k = (1,1,1)/sqrt 3, so greys stay put, and hue 0.5 is
         * half a turn. With shadow 0.2 and highlight 0.9, a channel of 0.5 becomes 0.2 + 0.5 × 0.7
         * = 0.55.
         */
        const val TONE_FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform lowp float hue;
uniform lowp float saturation;
uniform lowp float shadow;
uniform lowp float highlight;
void main()
{
    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
    highp float angle = hue * 6.2831853;
    highp vec3 k = vec3(0.57735);
    highp vec3 rgb = color.rgb * cos(angle) + cross(k, color.rgb) * sin(angle) + k * dot(k, color.rgb) * (1.0 - cos(angle));
    highp float luminance = dot(rgb, vec3(0.2125, 0.7154, 0.0721));
    rgb = mix(vec3(luminance), rgb, 1.0 + saturation);
    rgb = mix(vec3(shadow), vec3(max(highlight, shadow)), rgb);
    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);
}
"""
    }
}
