package effects;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.ShaderFilter;
import project.android.imageprocessing.input.FrameSource;

/**
 * A filter made of other filters. Frames that reach the group go to its entry filters; what its
 * output filter hands back to the group goes on to the group's own targets. Subclasses read and set
 * their settings through getParameter/setParameter with the ImageEffect keys.
 */
public class FilterGroup extends ShaderFilter {
    protected final List<FrameSource> entries = new ArrayList<>();
    protected final List<FrameSource> intermediates = new ArrayList<>();
    protected FrameSource output;

    /** A filter that takes the group's input. */
    public void addFilter(FrameSource filter) {
        entries.add(filter);
    }

    /** A filter inside the group that is fed by other filters of the group. */
    public void addIntermediate(FrameSource filter) {
        intermediates.add(filter);
    }

    /** The filter whose frames leave the group; it must have the group as a target. */
    public void setOutput(FrameSource filter) {
        output = filter;
    }

    public void setOutputFilter(FrameSource filter) {
        setOutput(filter);
    }

    public void setFilter(FrameSource filter) {
        setOutput(filter);
    }

    @Override
    public void receive(FrameSource source, Bitmap frame) {
        if (source != null && source == output) {
            deliver(frame);
            return;
        }
        for (FrameSource entry : new ArrayList<>(entries)) {
            entry.receive(this, frame);
        }
    }
}
