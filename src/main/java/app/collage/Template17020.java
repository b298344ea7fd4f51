package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0004\u0010\u0005J\b\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\u0006"}, d2 = {"Lg6/e0;", "Lg6/x;", "", "j", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17020 extends FilterPreset {
    public Template17020() {
        super(17020, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.270964f, 0.18056801f, 0.256f, 0.18881999f, -19.4f), new ColorStop(0.271304f, 0.180012f, 0.62939197f, 0.562708f, -13.6f), new ColorStop(0.294932f, 0.195188f, 0.585864f, 0.3144f, -14.94f), new ColorStop(0.266468f, 0.17558001f, 0.316924f, 0.47352797f, 17.97f), new ColorStop(0.273376f, 0.18054f, 0.3684f, 0.020504f, 27.95f), new ColorStop(0.278692f, 0.18754001f, 0.174536f, 0.0676f, 10.05f), new ColorStop(0.286952f, 0.19003199f, 0.607376f, 0.0684f, 15.17f), new ColorStop(0.275556f, 0.185724f, 0.250436f, 0.643664f, -13.8f), new ColorStop(0.277284f, 0.185888f, 0.4396f, 0.644324f, 28.33f), new ColorStop(0.184568f, 0.153016f, 0.507132f, 0.502f, 14.06f), new ColorStop(0.27334f, 0.224828f, 0.395256f, 0.23259199f, -10.83f), new ColorStop(0.28594f, 0.19047199f, 0.171936f, 0.4568f, -0.5f)}), 17020);
    }

    @Override
    public int getImageCount() {
        return 12;
    }
}
