/*
 * Splits the output into four quadrants that mirror one another about the centre, using a single
 * fragment shader.
 */
package app.shader

/**
 * @className: UpDownMirrorFilter
 * @description:上下镜像滤镜
 */
class UpDownMirrorFilter : BaseGlFilter(UP_DOWN_FRAGMENT_SHADER) {

    companion object {
        /**
         * Each axis is mapped onto the full [0, 1] range from both halves, with the low half
         * reversed. For example, x = 0.25 gives 1-0.5 = 0.5 and x = 0.75 gives 0.5, so the two
         * halves match across x = 0.5. The same happens on y across y = 0.5.
         */
        const val UP_DOWN_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform lowp float mirrorType;\n" +
                "uniform lowp float mixturePercent;\n" +
                "void main(){\n" +
                "  highp vec2 textureCoordinateM = textureCoordinate;\n" +
                "  if(textureCoordinate.x<0.5){\n" +
                "    textureCoordinateM.x = 1.0-(textureCoordinate.x*2.0);\n" +
                "  } else {\n" +
                "\ttextureCoordinateM.x =  ( textureCoordinate.x - 0.5)*2.0;\n" +
                "  }\n" +
                "  if(textureCoordinate.y>0.5){\n" +
                "\ttextureCoordinateM.y = (textureCoordinate.y-0.5)*2.0;\n" +
                "  } else {\n" +
                "    textureCoordinateM.y = 1.0-(textureCoordinate.y*2.0);\n" +
                "  }\n" +
                "  highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinateM);\n" +
                "  gl_FragColor = textureColor;\n" +
                "}"
    }


}
