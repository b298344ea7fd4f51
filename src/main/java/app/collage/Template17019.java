package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"}, d2 = {"Lg6/h;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17019 extends FilterPreset {
    public Template17019() {
        super(17019, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.1768f, 0.1728f, 0.1504f, 0.0f, 0.0f), new ColorStop(0.226f, 0.1728f, 0.1504f, 0.1724f, 0.0f), new ColorStop(0.226f, 0.1728f, 0.1504f, 0.402f, 0.0f), new ColorStop(0.226f, 0.1728f, 0.1504f, 0.6316f, 0.0f), new ColorStop(0.226f, 0.1728f, 0.1504f, 0.8612f, 0.0f), new ColorStop(0.31056002f, 0.2423f, 0.556528f, -0.034188002f, -6.94f), new ColorStop(0.313948f, 0.241536f, 0.51848f, 0.2856f, -6.94f), new ColorStop(0.313948f, 0.241536f, 0.4808f, 0.6084f, -6.94f), new ColorStop(0.138232f, 0.241536f, 0.46362403f, 0.9308f, -6.94f)}), 17019);
    }

    @Override
    public int getImageCount() {
        return 9;
    }
}
