package effects;

import android.content.Context;

/**
 * First cartoon stage: the comics look (ComicsFilter).
 */
public class PrimaryEffect extends ImageEffect {

    public PrimaryEffect(Context context) {
        super(context, new ComicsFilter(context));
    }
}
