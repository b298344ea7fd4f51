package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"}, d2 = {"Lg6/d0;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17031 extends FilterPreset {
    public Template17031() {
        super(17031, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.24693999f, 0.240528f, 0.129492f, 0.111288f, -1.79f), new ColorStop(0.265156f, 0.380328f, 0.499952f, 0.100376f, 0.01f), new ColorStop(0.166304f, 0.11384f, 0.14736f, 0.44342402f, -0.14f), new ColorStop(0.16141999f, 0.114544f, 0.38764f, 0.43942f, -4.2f), new ColorStop(0.160064f, 0.112536f, 0.6832f, 0.40448f, -3.06f), new ColorStop(0.16141999f, 0.114544f, 0.1632f, 0.7092f, 4.62f), new ColorStop(0.247744f, 0.1724f, 0.371096f, 0.66082f, 2.09f), new ColorStop(0.237708f, 0.23051201f, 0.592792f, 0.63207203f, 2.24f)}), 17031);
    }

    @Override
    public int getImageCount() {
        return 8;
    }
}
