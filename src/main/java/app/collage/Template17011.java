package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"}, d2 = {"Lg6/g;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17011 extends FilterPreset {
    public Template17011() {
        super(17011, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.268f, 0.116f, 0.102f, 0.0652f, 0.0f), new ColorStop(0.1088f, 0.1164f, 0.2692f, 0.0636f, 0.0f), new ColorStop(0.1088f, 0.1164f, 0.2692f, 0.2236f, 0.0f), new ColorStop(0.1088f, 0.1164f, 0.432f, 0.2236f, 0.0f), new ColorStop(0.1868f, 0.2572f, 0.2816f, 0.406f, 0.0f), new ColorStop(0.106f, 0.1164f, 0.2692f, 0.6652f, 0.0f), new ColorStop(0.106f, 0.1164f, 0.432f, 0.666f, 0.0f), new ColorStop(0.1076f, 0.1148f, 0.432f, 0.8244f, 0.0f), new ColorStop(0.2684f, 0.116f, 0.6008f, 0.6616f, 0.0f)}), 17011);
    }

    @Override
    public int getImageCount() {
        return 9;
    }
}
