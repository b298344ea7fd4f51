/*
 * Pairs a fixed name with a preset list that starts empty. getPresets and setPresets share the
 * list itself without copying, so outside edits change the group.
 */
package app.filter;

import java.util.ArrayList;
import java.util.List;

/** A named selection of presets shown as one category. */
public class PresetGroup {
    private final String name;
    private List<BaseFilter> presets = new ArrayList<>();

    public PresetGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<BaseFilter> getPresets() {
        return presets;
    }

    public void setPresets(List<BaseFilter> presets) {
        this.presets = presets;
    }
}
