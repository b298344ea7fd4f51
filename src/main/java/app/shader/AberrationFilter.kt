/*
 * Builds a chromatic-aberration effect. The fragment shader samples the red, green and blue
 * channels of one texture coordinate under different radial distortions and averages several taps,
 * so colour fringes grow toward the image edges. The filter hands the shader source to
 * BaseGlFilter, and on init it sets time, which the shader's main scales into the distortion
 * strength.
 */
package app.shader

class AberrationFilter() : BaseGlFilter(ABERRATION_FRAGMENT_SHADER) {
    companion object {
        /**
         * In main, maxDistort = 4 * time / 100. colourScalar is the wavelengths 700, 560 and 490
         * divided by their maximum, doubled and multiplied by that strength, so time 200 gives
         * (16, 12.8, 11.2). brownConradyDistortion maps uv to [-1,+1], scales it by 1 - 0.02 *
         * scalar * r², where r² is the squared distance from the centre, and maps it back. At a
         * corner (r² = 2), red's first tap uses factor 0.36 and samples near the middle, while the
         * centre never moves. Each of the 8 taps shrinks the scalars by 1%, the sum is divided by
         * 8, and alpha is forced to 1.
         */
        const val ABERRATION_FRAGMENT_SHADER = "precision highp float;\n" +
                "uniform highp float time;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "// Given a vec2 in [-1,+1], generate a texture coord in [0,+1]\n" +
                "vec2 barrelDistortion( vec2 p, vec2 amt ){\n" +
                "      p = 2.0 * p - 1.0;\n" +
                "      /*\n" +
                "      const float maxBarrelPower = 5.0;\n" +
                "      //note: http://glsl.heroku.com/e#3290.7 , copied from Little Grasshopper\n" +
                "      float theta  = atan(p.y, p.x);\n" +
                "      vec2 radius = vec2( length(p) );\n" +
                "      radius = pow(radius, 1.0 + maxBarrelPower * amt);\n" +
                "      p.x = radius.x * cos(theta);\n" +
                "      p.y = radius.y * sin(theta);\n" +
                "      /*/\n" +
                "      // much faster version\n" +
                "      //const float maxBarrelPower = 5.0;\n" +
                "      //float radius = length(p);\n" +
                "      float maxBarrelPower = sqrt(5.0);\n" +
                "      float radius = dot(p,p); //faster but doesn't match above accurately\n" +
                "      p *= pow(vec2(radius), maxBarrelPower * amt);\n" +
                "      /* */\n" +
                "      return p * 0.5 + 0.5;\n" +
                "}\n" +
                "//note: from https://www.shadertoy.com/view/MlSXR3\n" +
                "vec2 brownConradyDistortion(vec2 uv, float scalar){\n" +
                "// AH!!!    uv = uv * 2.0 - 1.0;\n" +
                "      uv = (uv - 0.5 ) * 2.0;\n" +
                "      if( true ){\n" +
                "            // positive values of K1 give barrel distortion, negative give pincushion\n" +
                "            float barrelDistortion1 = -0.02 * scalar; // K1 in text books\n" +
                "            float barrelDistortion2 = 0.0 * scalar; // K2 in text books\n" +
                "            float r2 = dot(uv,uv);\n" +
                "            uv *= 1.0 + barrelDistortion1 * r2 + barrelDistortion2 * r2 * r2;\n" +
                "            //uv *= 1.0 + barrelDistortion1 * r2;\n" +
                "      }\n" +
                "      // tangential distortion (due to off center lens elements)\n" +
                "      // is not modeled in this function, but if it was, the terms would go here\n" +
                "//    return uv * 0.5 + 0.5;\n" +
                "      return (uv / 2.0) + 0.5;\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "      vec2 uv = textureCoordinate;\n" +
                "      float maxDistort = 4.0 * (time/100.0);\n" +
                "      float scalar = 1.0 * maxDistort;\n" +
                "//    vec4 colourScalar = vec4(2.0, 1.5, 1.0, 1.0);\n" +
                "      vec4 colourScalar = vec4(700.0, 560.0, 490.0, 1.0);      // Based on the true wavelengths of red, green, blue light.\n" +
                "      colourScalar /= max(max(colourScalar.x, colourScalar.y), colourScalar.z);\n" +
                "      colourScalar *= 2.0;\n" +
                "      colourScalar *= scalar;\n" +
                "      vec4 sourceCol = texture2D(inputImageTexture, uv);\n" +
                "      const float numTaps = 8.0;\n" +
                "      gl_FragColor = vec4( 0.0 );\n" +
                "      for( float tap = 0.0; tap < numTaps; tap += 1.0 )\n" +
                "      {\n" +
                "            gl_FragColor.r += texture2D(inputImageTexture, brownConradyDistortion(uv, colourScalar.r)).r;\n" +
                "            gl_FragColor.g += texture2D(inputImageTexture, brownConradyDistortion(uv, colourScalar.g)).g;\n" +
                "            gl_FragColor.b += texture2D(inputImageTexture, brownConradyDistortion(uv, colourScalar.b)).b;\n" +
                "            colourScalar *= 0.99;\n" +
                "      }\n" +
                "      gl_FragColor /= numTaps;\n" +
                "      gl_FragColor.a = 1.0;\n" +
                "}"
    }

    override fun onInit() {
        super.onInit()
        // Time 200 gives maxDistort 8 in the shader. Smaller values narrow the fringes, and 0
        // makes every tap sample uv unchanged, so the output matches the input with alpha 1.
        time = 200f
    }

}
