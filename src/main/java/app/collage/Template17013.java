package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"}, d2 = {"Lg6/f;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17013 extends FilterPreset {
    public Template17013() {
        super(17013, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.1232f, 0.3236f, 0.1428f, 0.0744f, 0.0f), new ColorStop(0.1088f, 0.1212f, 0.3208f, 0.0756f, 0.0f), new ColorStop(0.1728f, 0.1216f, 0.3204f, 0.2232f, 0.0f), new ColorStop(0.3196f, 0.3108f, 0.5f, 0.0764f, 0.0f), new ColorStop(0.3196f, 0.3108f, 0.1464f, 0.4424f, 0.0f), new ColorStop(0.1756f, 0.126f, 0.5f, 0.4412f, 0.0f), new ColorStop(0.1128f, 0.126f, 0.5f, 0.6544f, 0.0f), new ColorStop(0.12f, 0.3268f, 0.6872f, 0.4404f, 0.0f), new ColorStop(0.6668f, 0.1144f, 0.144f, 0.81f, 0.0f)}), 17013);
    }

    @Override
    public int getImageCount() {
        return 9;
    }
}
