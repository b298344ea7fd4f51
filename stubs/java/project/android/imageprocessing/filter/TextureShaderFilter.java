// Stand-in for AndroidFastImageProcessing's multi-input filter (MultiInputFilter; the library is not served and there
// is no GL under Robolectric): once inputs are registered, it hands on the frames of input 0, unfiltered.
package project.android.imageprocessing.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.input.FrameSource;

public class TextureShaderFilter extends ShaderFilter {
    protected final int inputCount;
    protected final List<FrameSource> inputs = new ArrayList<>();

    public TextureShaderFilter(int inputCount) {
        this.inputCount = inputCount;
    }

    public void setInput(FrameSource source, int index) {
        while (inputs.size() <= index) {
            inputs.add(null);
        }
        inputs.set(index, source);
    }

    public void setFilter(FrameSource source, int index) {
        setInput(source, index);
    }

    public void reset() {
        inputs.clear();
    }

    @Override
    public void receive(FrameSource source, Bitmap frame) {
        if (inputs.isEmpty() || inputs.get(0) == source) {
            deliver(frame);
        }
    }
}
