/*
 * Warps the image sideways with a cosine ripple across x whose amplitude and phase both follow
 * angle. onInit looks up the uniform location that the angle setter writes to.
 */
package app.shader

import android.opengl.GLES20

class WaveOffsetFilter : BaseGlFilter(XWARP_FRAGMENT_SHADER) {

    companion object {
        /**
         * The shift is 0.03 × angle × cos(10 × (angle + x)). With angle 1.5 at x = 0 that is 0.045
         * × cos(15) ≈ −0.034, and y is never moved.
         */
        const val XWARP_FRAGMENT_SHADER = """precision highp float;
uniform sampler2D inputImageTexture;
uniform  float angle ;
varying  vec2 textureCoordinate;
vec2 offset(float progress, float x, float theta) {
  float phase = progress*progress + progress + theta;
  float shifty = 0.03*progress*cos(10.0*(progress+x));
  return vec2(shifty, 0.0);
}void main() { 
vec2 offset =  offset(angle,textureCoordinate.x ,0.0 ); 
gl_FragColor = texture2D(inputImageTexture, textureCoordinate + offset); 
}"""
    }

    private var angleLocation = 0
    var angle = 1.5f
        set(value) {
            field = value
            setFloat(angleLocation, value)
        }

    override fun onInit() {
        super.onInit()
        angleLocation = GLES20.glGetUniformLocation(getProgram(), "angle")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Pushes the stored angle to the freshly linked shader
        angle = angle
        setTime(1500f)
    }
}
