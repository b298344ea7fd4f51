/*
 * Shows one drawable in every state and tints it with tintColor using SRC_ATOP while
 * state_selected is present, clearing the filter otherwise.
 */
package app.widget;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class TintStateDrawable extends StateListDrawable {
    public int tintColor;

    public TintStateDrawable(Drawable drawable, int color) {
        tintColor = color;
        // The empty state set matches any state, so the same drawable shows whether or not the
        // view is selected.
        addState(new int[]{android.R.attr.state_selected}, drawable);
        addState(new int[]{},drawable);
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so the view keeps sending state changes to onStateChange.
        return true;
    }

    @Override
    public boolean onStateChange(int[] states) {
        boolean match=false;
        for(int s: states){
            if(s==android.R.attr.state_selected) {
                match = true;
            }
        }
        if (match) {
            super.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }
        else {
            super.clearColorFilter();
        }
        // Passing the states on lets the list pick its entry and report whether the drawable needs
        // a redraw.
        return super.onStateChange(states);
    }
}
