/*
 * Extends BaseGlFilter directly with a shader that averages the pixel with two samples. The
 * samples lie 0.1 away on either side, along a direction that turns as time changes.
 */
package app.shader

class RadialBlurFilter : BaseGlFilter (RADIAL_FRAGMENT_SHADER) {
    override fun onInit() {
        // Runs the base initialisation first, then passes 200.0 to setTime.
        super.onInit()
        setTime(200.0f)
    }

    companion object {
         /**
          * mix(mix(c0,c1,0.5),c2,1/3) equals (c0+c1+c2)/3, an even average of the three samples.
          * The offset angle is time/16 radians, for example 12.5 for a time of 200.
          */
         const val RADIAL_FRAGMENT_SHADER =
                "precision highp float;\n"+

                "varying highp vec2 textureCoordinate;\n"+
                "uniform sampler2D inputImageTexture;\n"+
                "uniform highp float time;\n"+
                "void main() {\n"+
                "    vec2 uv = textureCoordinate;\n"+
                "    //float d = (1.0 - abs(mod(time,2.0) - 1.0)) * 0.1;\n"+
                "    float dx = cos(time/16.0) * 0.1;\n"+
                "    float dy = sin(time/16.0) * 0.1;\n"+
                "    vec4 c0 = texture2D(inputImageTexture,uv);\n"+
                "    vec4 c1 = texture2D(inputImageTexture,uv + vec2(dx,dy));\n"+
                "    vec4 c2 = texture2D(inputImageTexture,uv - vec2(dx,dy));\n"+
                "    gl_FragColor = mix(mix(c0,c1,0.5),c2,1.0/3.0);\n"+
                "}"
    }
}
