package combo;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.filter.BaseFilter;

/**
 * A preset chosen in the combo builder: its place in the chain, the extra photos it takes, and how
 * its row shows (selected, hidden from the chain, still running, last).
 */
public class ComboPreset {
    private final BaseFilter effect;
    private final List<Uri> frameUris;
    private int position;
    private boolean selected;
    private boolean hidden;
    private boolean loading;
    private boolean last;

    public ComboPreset(BaseFilter effect, int position, List<Uri> frameUris) {
        this.effect = effect;
        this.position = position;
        this.frameUris = new ArrayList<>(frameUris);
    }

    public BaseFilter getEffect() {
        return effect;
    }

    public BaseFilter getPreset() {
        return effect;
    }

    /** The photos the preset takes after the current input. */
    public List<Uri> getFrameUris() {
        return frameUris;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
