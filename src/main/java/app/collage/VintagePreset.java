package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0007J\b\u0010\u0003\u001a\u00020\u0002H\u0016J\b\u0010\u0005\u001a\u00020\u0004H\u0016¨\u0006\b"}, d2 = {"Lg6/a;", "Lg6/x;", "", "j", "", "s", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class VintagePreset extends FilterPreset {
    public VintagePreset() {
        super(17005, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.0896f, 0.0896f, 0.1288f, 0.1908f, 0.0f), new ColorStop(0.0896f, 0.0896f, 0.1288f, 0.3488f, 0.0f), new ColorStop(0.0896f, 0.0896f, 0.1288f, 0.5288f, 0.0f), new ColorStop(0.0896f, 0.0896f, 0.1288f, 0.6972f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.2904f, 0.1212f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.2904f, 0.2408f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.2904f, 0.3696f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.2904f, 0.4968f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.2904f, 0.6184f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.2904f, 0.738f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.4412f, 0.06f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.4412f, 0.176f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.4412f, 0.3012f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.4412f, 0.42f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.4412f, 0.5416f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.4412f, 0.6472f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.4412f, 0.7604f, 0.0f), new ColorStop(0.0768f, 0.0768f, 0.4412f, 0.8764f, 0.0f), new ColorStop(0.0632f, 0.0632f, 0.5796f, 0.1292f, 0.0f), new ColorStop(0.0632f, 0.0632f, 0.5796f, 0.2212f, 0.0f), new ColorStop(0.0632f, 0.0632f, 0.5796f, 0.3176f, 0.0f), new ColorStop(0.0632f, 0.0632f, 0.5796f, 0.414f, 0.0f), new ColorStop(0.0632f, 0.0632f, 0.5796f, 0.506f, 0.0f), new ColorStop(0.0632f, 0.0632f, 0.5796f, 0.5936f, 0.0f), new ColorStop(0.0632f, 0.0632f, 0.5796f, 0.6972f, 0.0f), new ColorStop(0.0632f, 0.0632f, 0.5796f, 0.7892f, 0.0f), new ColorStop(0.0588f, 0.0588f, 0.7028f, 0.2256f, 0.0f), new ColorStop(0.0588f, 0.0588f, 0.7028f, 0.322f, 0.0f), new ColorStop(0.0588f, 0.0588f, 0.7028f, 0.4168f, 0.0f), new ColorStop(0.0588f, 0.0588f, 0.7028f, 0.5116f, 0.0f), new ColorStop(0.0588f, 0.0588f, 0.7028f, 0.6012f, 0.0f), new ColorStop(0.0588f, 0.0588f, 0.7044f, 0.6992f, 0.0f), new ColorStop(0.0588f, 0.0588f, 0.79f, 0.2808f, 0.0f), new ColorStop(0.0588f, 0.0588f, 0.79f, 0.4704f, 0.0f), new ColorStop(0.0588f, 0.0588f, 0.794f, 0.6792f, 0.0f)}), 17005);
    }

    @Override
    public int getImageCount() {
        return 35;
    }

    @Override
    public boolean isPremium() {
        return false;
    }
}
