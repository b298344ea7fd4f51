/*
 * Overlays scan lines and grain on a texture. The shader brightens each pixel by a pseudo-random
 * amount and by sine bands along y, whose density depends on the height uniform.
 * cacheUniformLocations looks up that uniform, setHeight stores the value and uploads it through
 * setFloat, and onInit pushes the default 500 and sets time, which seeds the noise.
 */
package app.shader

import android.opengl.GLES20

class ScanLineFilter : BaseGlFilter(SCAN_LINE_FRAGMENT_SHADER) {

    /**
     * Stays 0 until cacheUniformLocations runs, so a setHeight call made before then uploads to
     * location 0 rather than to height.
     */
    private var heightLocation = 0

    private var height = 500f

    public fun setHeight(value: Float) {
        height = value
        setFloat(heightLocation, height)
    }

    public fun getHeight(): Float = height

    /**
     * glGetUniformLocation returns -1 if the linked program has no active uniform named height.
     */
    override fun cacheUniformLocations() {
        super.cacheUniformLocations()
        heightLocation = GLES20.glGetUniformLocation(programId, "height")
    }

    override fun onInit() {
        super.onInit()
        // Re-sends the stored height once the filter is initialised, so a value set earlier, or
        // the default 500, reaches the shader.
        setHeight(height)
        time = 50f;
    }

    companion object {
        /**
         * lineAmount is 0.9 * height radians over y in [0,1], so 500 gives 450 radians, about 72
         * bands. Red and blue follow sin and green follows cos, each adding up to ±0.4 of the
         * pixel's colour. The rand term adds between 0 and 0.4 more, varying with time.
         */
        const val SCAN_LINE_FRAGMENT_SHADER =
            "precision highp float;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "uniform  float time;\n" +
                    "uniform float height;\n" +
                    "float count = 0.50;\n" +
                    "float noiseAmount = 0.4;\n" +
                    "float linesAmount = 0.4;\n" +
                    "varying  vec2 textureCoordinate;\n" +
                    "float PI = 3.1415926;\n" +
                    "float rand( const in vec2 uv ) {\n" +
                    "  const  float a = 20.9898, b = 78.233, c = 43758.5453;\n" +
                    "  float dt = dot( uv.xy, vec2( a,b ) ), sn = mod( dt, PI );\n" +
                    "  return fract(sin(sn) * c);\n" +
                    "}\n" +
                    "void main() {\n" +
                    "  vec4 cTextureScreen = texture2D( inputImageTexture, textureCoordinate );\n" +
                    "  float dx = rand( textureCoordinate + time );\n" +
                    "  vec3 cResult = cTextureScreen.rgb * dx * noiseAmount;\n" +
                    "  float lineAmount = height * 1.8 * count;\n" +
                    "  vec2 sc = vec2( sin( textureCoordinate.y * lineAmount), cos( textureCoordinate.y * lineAmount) );\n" +
                    "  cResult += cTextureScreen.rgb * vec3( sc.x, sc.y, sc.x ) * linesAmount;\n" +
                    "  cResult = cTextureScreen.rgb + ( cResult );\n" +
                    "  gl_FragColor =  vec4( cResult, cTextureScreen.a );\n" +
                    "}\n"
    }
}
