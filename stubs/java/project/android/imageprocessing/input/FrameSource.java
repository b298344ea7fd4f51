// Stand-in for AndroidFastImageProcessing's renderer base (GLTextureOutputRenderer; the library is not served and there
// is no GL under Robolectric): a node of a plain graph that hands each frame, a Bitmap, on to its targets unfiltered.
package project.android.imageprocessing.input;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FrameSource {
    protected final List<FrameSource> targets = new ArrayList<>();
    private Bitmap frame;

    public void addTarget(FrameSource target) {
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }
    }

    public void removeTarget(FrameSource target) {
        targets.remove(target);
    }

    /** The last frame this node handed on. */
    public Bitmap getFrame() {
        return frame;
    }

    /** A frame from source; a node that does not draw hands it on as it came. */
    public void receive(FrameSource source, Bitmap frame) {
        deliver(frame);
    }

    protected void deliver(Bitmap frame) {
        this.frame = frame;
        for (FrameSource target : new ArrayList<>(targets)) {
            target.receive(this, frame);
        }
    }

    /** The GL draw call of the library; nothing calls it here. */
    public void drawFrame(int textureId, FrameSource source, boolean newData) {
    }

    public void release() {
    }

    // the other names the app calls addTarget by

    public void bind(FrameSource target) {
        addTarget(target);
    }

    public void bindTo(FrameSource target) {
        addTarget(target);
    }

    public void bindPipeline(FrameSource target) {
        addTarget(target);
    }

    public void connect(FrameSource target) {
        addTarget(target);
    }

    public void connectTo(FrameSource target) {
        addTarget(target);
    }

    public void attach(FrameSource target) {
        addTarget(target);
    }

    public void attachTo(FrameSource target) {
        addTarget(target);
    }
}
