package app.shader;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A GPUImage filter made from a fragment shader (the vertex shader is GPUImage's plain one unless
 * given). Most of the shaders read one float uniform, "time", as their parameter; presets set it
 * as time, intensity, amount or shift. JAVA on purpose: Kotlin callers set it both as a property
 * (time = 200f) and through the setter (setTime(5f)).
 */
public class BaseGlFilter extends GPUImageFilter {
    private int timeLocation;
    private float time;

    public BaseGlFilter(String fragmentShader) {
        this(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public BaseGlFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        cacheUniformLocations();
    }

    /** Looks up the uniform locations once the program is linked; subclasses add their own. */
    protected void cacheUniformLocations() {
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "time");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setTime(time);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        onPreDraw();
    }

    /** Runs before each draw, after the frame's textures are bound. */
    protected void onPreDraw() {
    }

    public int getProgramId() {
        return getProgram();
    }

    protected void setFloatUniform(int location, float value) {
        setFloat(location, value);
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
        setFloat(timeLocation, time);
    }

    // other names that presets set the time uniform by

    public float getIntensity() {
        return getTime();
    }

    public void setIntensity(float intensity) {
        setTime(intensity);
    }

    public float getAmount() {
        return getTime();
    }

    public void setAmount(float amount) {
        setTime(amount);
    }

    public float getShift() {
        return getTime();
    }

    public void setShift(float shift) {
        setTime(shift);
    }

    public void setShiftAmount(float shift) {
        setTime(shift);
    }
}
