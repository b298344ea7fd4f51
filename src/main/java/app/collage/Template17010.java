package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0007J\b\u0010\u0003\u001a\u00020\u0002H\u0016J\b\u0010\u0005\u001a\u00020\u0004H\u0016¨\u0006\b"}, d2 = {"Lg6/j0;", "Lg6/x;", "", "j", "", "s", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17010 extends FilterPreset {
    public Template17010() {
        super(17010, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.0884f, 0.1128f, 0.2732f, 0.086f, 0.0f), new ColorStop(0.0704f, 0.0556f, 0.492f, 0.062f, 0.0f), new ColorStop(0.0912f, 0.1184f, 0.65f, 0.102f, 0.0f), new ColorStop(0.1316f, 0.1804f, 0.1916f, 0.222f, 0.0f), new ColorStop(0.1504f, 0.1216f, 0.4556f, 0.1816f, 0.0f), new ColorStop(0.1304f, 0.1028f, 0.666f, 0.272f, 0.0f), new ColorStop(0.0844f, 0.0712f, 0.12f, 0.4652f, 0.0f), new ColorStop(0.1516f, 0.2392f, 0.3124f, 0.4184f, 0.0f), new ColorStop(0.1268f, 0.2284f, 0.6548f, 0.4864f, 0.0f), new ColorStop(0.118624f, 0.127012f, 0.1836f, 0.661112f, -4.28f), new ColorStop(0.1552f, 0.1208f, 0.3904f, 0.6532f, 0.0f), new ColorStop(0.1076f, 0.142f, 0.5868f, 0.676f, 0.0f), new ColorStop(0.0792f, 0.1028f, 0.3584f, 0.8716f, 0.0f), new ColorStop(0.0836f, 0.134f, 0.5452f, 0.8412f, 0.0f)}), 17010);
    }

    @Override
    public int getImageCount() {
        return 14;
    }

    @Override
    public boolean isPremium() {
        return false;
    }
}
