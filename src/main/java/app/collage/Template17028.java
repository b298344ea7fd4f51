package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"}, d2 = {"Lg6/i;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17028 extends FilterPreset {
    public Template17028() {
        super(17028, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.49173197f, 0.49127597f, 0.32373202f, -0.18868001f, -30.92f), new ColorStop(0.35364f, 0.353684f, 0.046235997f, 0.096088f, 4.96f), new ColorStop(0.26219198f, 0.218452f, 0.7972f, 0.300016f, 10.87f), new ColorStop(0.16958399f, 0.17394f, 0.474244f, 0.4684f, -18.91f), new ColorStop(0.233268f, 0.22122f, 0.616192f, 0.710796f, 22.22f), new ColorStop(0.13774f, 0.134336f, 0.352444f, 0.7536f, 43.93f), new ColorStop(0.117248f, 0.11456f, 0.24170801f, 0.598f, -14.93f), new ColorStop(0.082572f, 0.078396f, 0.115868f, 0.804964f, 44.75f)}), 17028);
    }

    @Override
    public int getImageCount() {
        return 8;
    }
}
