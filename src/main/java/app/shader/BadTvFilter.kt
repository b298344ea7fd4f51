/*
 * Distorts each frame like a failing analog TV by running a fragment shader over the input
 * texture, with no Kotlin logic of its own. The shader builds smooth value noise from a sine hash
 * and uses it to shift whole rows sideways, sometimes rolling the picture vertically. It also
 * samples red, green and blue at different offsets so the colours split apart. The effect changes
 * from frame to frame only through the `time` uniform.
 */
package app.shader

/**
 * @className: BadTvFilter
 * @description:老电视机滤镜
 */
class BadTvFilter : BaseShaderFilter(BAD_TV_3_FRAGMENT_SHADER) {

    companion object {
        /**
         * `hash` returns a pseudo-random value in [-1, 1), and `noise` blends the four corner
         * hashes with a smoothstep curve. The two-argument `noise` sums two layers weighted 0.5
         * and 0.25, with the point rotated and scaled between them. `stime` stays in [35, 42). At
         * stime 35, glitch is about (cos(17.5)·1.2+1)^1.2 ≈ 1.32, so `rnd` is not scaled down.
         * `hp` keeps only y, so each row gets one offset `nh` and the whole row shifts together.
         */
        const val BAD_TV_3_FRAGMENT_SHADER = "precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float time;\n" +
                "\n" +
                "float hash(highp vec2 p) {\n" +
                "    float h = dot(p,vec2(127.1,311.7));\n" +
                "    return -1.0 + 2.0*fract(sin(h)*43758.5453123);\n" +
                "}\n" +
                "\n" +
                "float noise(highp vec2 p) {\n" +
                "    highp vec2 i = floor(p);\n" +
                "    highp vec2 f = fract(p);\n" +
                "\n" +
                "    highp vec2 u = f*f*(3.0-2.0*f);\n" +
                "\n" +
                "    return mix(mix(hash( i + vec2(0.0,0.0) ),\n" +
                "                hash( i + vec2(1.0,0.0) ), u.x),\n" +
                "            mix(hash( i + vec2(0.0,1.0) ),\n" +
                "                hash( i + vec2(1.0,1.0) ), u.x), u.y);\n" +
                "}\n" +
                "\n" +
                "float noise(highp vec2 p, int oct) {\n" +
                "    highp mat2 m = mat2( 1.6,  1.2, -1.2,  1.6 );\n" +
                "    float f  = 0.0;\n" +
                "\n" +
                "    for(int i = 1; i < 3; i++){\n" +
                "        float mul = 1.0/pow(2.0, float(i));\n" +
                "        f += mul*noise(p);\n" +
                "        p = m*p;\n" +
                "    }\n" +
                "\n" +
                "    return f;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    highp vec2 uv = textureCoordinate;\n" +
                "    float stime = mod(time/25.0, 7.0) + 35.0;\n" +
                "    float glitch = pow(cos(stime*0.5)*1.2+1.0, 1.2);\n" +
                "    if(noise(stime+vec2(0, 0))*glitch > 0.62){\n" +
                "        uv.y = mod(uv.y+noise(vec2(stime*4.0, 0)), 1.0);\n" +
                "    }\n" +
                "    highp vec2 hp = vec2(0.0, uv.y);\n" +
                "    float nh = noise(hp*7.0+stime*10.0, 3) * (noise(hp+stime*0.3)*0.8);\n" +
                "    nh += noise(hp*100.0+stime*10.0, 3)*0.02;\n" +
                "    float rnd = 0.0;\n" +
                "    if(glitch > 0.0){\n" +
                "        rnd = hash(uv);\n" +
                "        if(glitch < 1.0){\n" +
                "            rnd *= glitch;\n" +
                "        }\n" +
                "    }\n" +
                "    nh *= glitch + rnd;\n" +
                "    float r = texture2D(inputImageTexture, uv+vec2(nh, 0.08)*nh).r;\n" +
                "    float g = texture2D(inputImageTexture, uv+vec2(nh-0.07, 0.0)*nh).g;\n" +
                "    float b = texture2D(inputImageTexture, uv+vec2(nh, 0.0)*nh).b;\n" +
                "\n" +
                "    highp vec3 col = vec3(r, g, b);\n" +
                "    gl_FragColor = vec4(col.rgb, 1.0);\n" +
                "}"

    }

}
