// Stand-in for one of AndroidFastImageProcessing's filters (not served; no GL under Robolectric): the settings the
// app passes; frames go on unfiltered.
package processing;

import project.android.imageprocessing.filter.ShaderFilter;

public class LevelsFilter extends ShaderFilter {
    private int levels;

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public LevelsFilter(int levels) {
        this.levels = levels;
    }
}
