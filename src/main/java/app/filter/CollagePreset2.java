package app.filter;

import android.content.Context;

/** A preset that decodes its own art and needs a Context for it. */
public interface CollagePreset2 {
    void prepare(Context context);
}
