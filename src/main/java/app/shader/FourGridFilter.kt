/*
 * Tiles the input image in a two-by-two grid by mapping each screen quadrant onto the whole
 * texture.
 */
package app.shader

class FourGridFilter : BaseGlFilter(FOUR_GRID_FRAGMENT_SHADER) {
    companion object {
        /**
         * Each axis is doubled within its half. For example, x 0.75 becomes (0.75 − 0.5) × 2 =
         * 0.5, the middle of the texture.
         */
        const val FOUR_GRID_FRAGMENT_SHADER = """varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform lowp float mirrorType;
uniform lowp float mixturePercent;
void main()
{
   highp vec2 textureCoordinateM = textureCoordinate;
   if(textureCoordinate.x<0.5)
   {
   textureCoordinateM.x = textureCoordinate.x*2.0;
   } else 
   {
   textureCoordinateM.x =  ( textureCoordinate.x - 0.5)*2.0;
   }   
   if(textureCoordinate.y<0.5){
   textureCoordinateM.y = textureCoordinate.y*2.0;
   } else {
   textureCoordinateM.y =  ( textureCoordinate.y - 0.5)*2.0;
   }
   highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinateM);
   gl_FragColor = textureColor;
}"""
    }
}
