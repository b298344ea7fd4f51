// Stand-in for AndroidFastImageProcessing's single-input filter base (BasicFilter; the library is not served and there
// is no GL under Robolectric): keeps the GL hooks that subclasses override (nothing calls them here) and hands each
// frame on unfiltered.
package project.android.imageprocessing.filter;

import project.android.imageprocessing.input.FrameSource;

public class ShaderFilter extends FrameSource {
    /** The GL program the hooks read uniform locations from. */
    protected int program;

    public String getShaderSource() {
        return "precision mediump float;\n"
                + "uniform sampler2D u_Texture0;\n"
                + "varying vec2 v_TexCoord;\n"
                + "void main(){\n"
                + "   gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n"
                + "}\n";
    }

    public String getFragmentShader() {
        return getShaderSource();
    }

    public void onInit() {
    }

    public void bindLocations() {
    }

    public void onDraw() {
    }

    public void uploadUniforms() {
    }

    public void applyUniforms() {
    }

    /** A named setting of the filter (the app's effect keys); a plain filter has none. */
    public float getParameter(String key) {
        return 0;
    }

    public void setParameter(String key, float value) {
    }

    // the other names the app calls setParameter by

    public void set(String key, float value) {
        setParameter(key, value);
    }

    public void setParam(String key, float value) {
        setParameter(key, value);
    }

    public void setFloat(String key, float value) {
        setParameter(key, value);
    }

    public void setFloatParam(String key, float value) {
        setParameter(key, value);
    }

    public void setValue(String key, float value) {
        setParameter(key, value);
    }
}
