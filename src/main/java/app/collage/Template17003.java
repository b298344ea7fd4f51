package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"}, d2 = {"Lg6/g0;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17003 extends FilterPreset {
    public Template17003() {
        super(17003, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.192f, 0.180848f, 0.1312f, 0.6676f, 18.28f), new ColorStop(0.192f, 0.180848f, 0.472f, 0.5416f, -12.88f), new ColorStop(0.192f, 0.180848f, 0.6396f, 0.41f, 4.66f), new ColorStop(0.192f, 0.180848f, 0.51286f, 0.24256001f, -12.41f), new ColorStop(0.192f, 0.180848f, 0.36580402f, 0.092516f, -24.02f), new ColorStop(0.192f, 0.180848f, 0.38f, 0.662f, 8.5f), new ColorStop(0.192f, 0.180848f, 0.1832f, 0.4784f, -11.54f), new ColorStop(0.192f, 0.180848f, 0.3844f, 0.414f, 5.4f), new ColorStop(0.192f, 0.180848f, 0.2432f, 0.2656f, 9.72f), new ColorStop(0.192f, 0.180848f, 0.1468f, 0.1036f, -11.54f)}), 17003);
    }

    @Override
    public int getImageCount() {
        return 10;
    }
}
