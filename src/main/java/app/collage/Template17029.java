package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"}, d2 = {"Lg6/f0;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17029 extends FilterPreset {
    public Template17029() {
        super(17029, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.0992f, 0.1308f, 0.0988f, 0.4772f, 0.0f), new ColorStop(0.1456f, 0.1308f, 0.2348f, 0.544f, 0.0f), new ColorStop(0.1056f, 0.1308f, 0.2804f, 0.3604f, 0.0f), new ColorStop(0.1044f, 0.1276f, 0.3592f, 0.6772f, 0.0f), new ColorStop(0.1252f, 0.1636f, 0.4212f, 0.544f, 0.0f), new ColorStop(0.1252f, 0.1592f, 0.4376f, 0.2636f, 0.0f), new ColorStop(0.1088f, 0.132f, 0.6952f, 0.35f, 0.0f)}), 17029);
    }

    @Override
    public int getImageCount() {
        return 7;
    }
}
