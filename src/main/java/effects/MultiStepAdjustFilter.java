/*
 * Applies colour adjustment and then a LevelsFilter with a count of 5, which is the output. Every
 * parameter key is forwarded to the ColorAdjustFilter.
 */
package effects;

import processing.LevelsFilter;

public class MultiStepAdjustFilter extends FilterGroup {

    public ColorAdjustFilter adjustFilter;

    public MultiStepAdjustFilter () {

        adjustFilter = new ColorAdjustFilter();

        int levelsCount = 5;
        LevelsFilter stepFilter = new LevelsFilter(levelsCount);

        adjustFilter.addTarget(stepFilter);
        stepFilter.addTarget(this);

        addFilter(adjustFilter);

        setOutputFilter(stepFilter);
    }

    @Override
    public float getParameter (String param) {
        return adjustFilter.getParameter(param);
    }

    @Override
    public void setParameter (String param, float value) {
        adjustFilter.setParameter(param, value);
    }
}
