/*
 * Produces a stepped glitch effect. The shader copies each pixel, then moves a few horizontal
 * bands sideways by random amounts taken from a hash of the quantized time.
 */
package app.shader

class GlitchFilter : BaseShaderFilter(GLITCH_V2_FRAGMENT_SHADER) {
    companion object {
        /**
         * stime = floor(time × 1.8), so the bands stay put between integer steps; time 10 gives
         * stime 18. The loop runs for i = 0, 1 and 2 because 10 × AMT is 3. Each band starts at a
         * hashed y in [0, 1), is up to 0.25 tall and shifts by up to ±0.15. Where bands overlap, a
         * later band overwrites an earlier one.
         */
        const val GLITCH_V2_FRAGMENT_SHADER = """uniform highp vec2 inputSize;
uniform highp float time;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

//2D (returns 0 - 1)
highp float random2d(highp vec2 n) {
    return fract(sin(dot(n, vec2(12.9898, 4.1414))) * 437.585453);
}

highp float randomRange (in highp vec2 seed, in highp float min, in highp float max) {
    return min + random2d(seed) * (max - min);
}

// return 1 if v inside 1d range
highp float insideRange(highp float v, highp float bottom, highp float top) {
    return step(bottom, v) - step(top, v);
}

//inputs
const highp float AMT = 0.3; //0 - 1 glitch amount
const highp float SPEED = 0.03; //0 - 1 speed

void main()
{
    highp float stime = floor(time * SPEED * 60.0);

    highp vec2 uv = textureCoordinate;
    highp vec2 fragCoord = uv * inputSize;
    //vec2 uv = fragCoord.xy / inputSize.xy;

    //copy orig
    highp vec3 outCol = texture2D(inputImageTexture, uv).rgb;

    //randomly offset slices horizontally
    highp float maxOffset = AMT/2.0;
    for (highp float i = 0.0; i < 10.0 * AMT; i += 1.0) {
        highp float sliceY = random2d(vec2(stime , 23.450 + float(i)));
        highp float sliceH = random2d(vec2(stime , 90.350 + float(i))) * 0.25;
        highp float hOffset = randomRange(vec2(stime , 96.250 + float(i)), -maxOffset, maxOffset);
        highp vec2 uvOff = uv;
        uvOff.x += hOffset;
        if (insideRange(uv.y, sliceY, fract(sliceY+sliceH)) == 1.0 ){
            outCol = texture2D(inputImageTexture, uvOff).rgb;
        }
    }
    gl_FragColor = vec4(outCol,1.0);
}"""
    }
}
