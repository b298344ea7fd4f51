package effects;

import project.android.imageprocessing.filter.ShaderFilter;

/**
 * A vertical grey gradient, black at the top and white at the bottom, drawn in place of the frame;
 * the texture groups blend it with the image.
 */
public class GradientSourceFilter extends ShaderFilter {

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main(){\n"
                + "   gl_FragColor = vec4(vec3(v_TexCoord.y), 1.0);\n"
                + "}\n";
    }
}
