package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0007J\b\u0010\u0003\u001a\u00020\u0002H\u0016J\b\u0010\u0005\u001a\u00020\u0004H\u0016¨\u0006\b"}, d2 = {"Lg6/i0;", "Lg6/x;", "", "j", "", "s", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class Template17015 extends FilterPreset {
    public Template17015() {
        super(17015, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.30334398f, 0.27392f, 0.44594f, -0.120008f, 70.34f), new ColorStop(0.27798402f, 0.27498f, 0.69597596f, 0.251276f, -29.38f), new ColorStop(0.19014001f, 0.193776f, 0.24170801f, 0.4256f, 53.12f), new ColorStop(0.14334f, 0.14418f, 0.47485602f, 0.68f, 50.59f), new ColorStop(0.116731994f, 0.11554399f, 0.092415996f, 0.585172f, 64.59f), new ColorStop(0.102795996f, 0.10062f, -0.03144f, 0.765856f, 31.78f), new ColorStop(0.075528f, 0.072744f, 0.022f, 0.877224f, -30.35f), new ColorStop(0.067896f, 0.07558f, 0.0072f, 0.9536f, 21.49f), new ColorStop(0.109676f, 0.108892f, 0.178028f, 0.68006f, 5.66f), new ColorStop(0.14932801f, 0.14876801f, 0.3432f, 0.62838f, 11.33f), new ColorStop(0.132624f, 0.13295601f, 0.251504f, 0.752f, -16.17f), new ColorStop(0.1056f, 0.106504f, 0.123028f, 0.786508f, 34.05f), new ColorStop(0.1056f, 0.106504f, 0.123028f, 0.786508f, 34.05f), new ColorStop(0.24961999f, 0.24443601f, 0.7568f, 0.54506403f, 32.31f), new ColorStop(0.204168f, 0.202172f, 0.604896f, 0.545916f, 5.34f), new ColorStop(0.27628002f, 0.276328f, 0.682412f, -0.014608f, 32.31f), new ColorStop(0.23179199f, 0.23136799f, 0.461352f, 0.142416f, 14.67f), new ColorStop(0.169816f, 0.169608f, 0.311704f, 0.264728f, 50.48f), new ColorStop(0.215848f, 0.2212f, 0.44087598f, 0.3504f, 73.75f)}), 17015);
    }

    @Override
    public int getImageCount() {
        return 19;
    }

    @Override
    public boolean isPremium() {
        return false;
    }
}
