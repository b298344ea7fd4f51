package app.collage;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata(d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0007J\b\u0010\u0003\u001a\u00020\u0002H\u0016J\b\u0010\u0005\u001a\u00020\u0004H\u0016¨\u0006\b"}, d2 = {"Lg6/c;", "Lg6/x;", "", "j", "", "s", "<init>", "()V", "photo-lab-editor-v3.0.0_release"}, k = 1, mv = {1, 9, 0})
public final class WarmPreset extends FilterPreset {
    public WarmPreset() {
        super(17016, 2500, 2500, CollectionsKt.arrayListOf(new ColorStop[]{new ColorStop(0.236876f, 0.21280801f, 0.50012004f, 0.26718798f, 10.01f), new ColorStop(0.23732801f, 0.21296398f, 0.20850801f, 0.594416f, -5.28f), new ColorStop(0.201912f, 0.216524f, 0.58548f, 0.812264f, 5.64f), new ColorStop(0.196248f, 0.222128f, -0.117808f, -0.101476f, 34.0f), new ColorStop(0.23609199f, 0.214828f, -0.150864f, 0.488644f, 34.69f), new ColorStop(0.236632f, 0.165068f, 0.83694005f, -0.090512f, 34.58f), new ColorStop(0.189788f, 0.21368f, 0.033132f, 0.883192f, -23.96f), new ColorStop(0.24143201f, 0.20963602f, 0.737872f, 0.363692f, 34.94f), new ColorStop(0.23422f, 0.218616f, 0.5172f, 0.54620403f, 23.37f), new ColorStop(0.235008f, 0.205832f, 0.098868f, 0.058f, -16.33f), new ColorStop(0.20998001f, 0.21503201f, 0.6548f, -0.072335996f, -6.2f), new ColorStop(0.169312f, 0.115743995f, 0.915572f, 0.15319599f, -4.81f), new ColorStop(0.236876f, 0.21280801f, 0.307672f, 0.778608f, -16.42f), new ColorStop(0.236876f, 0.21280801f, 0.307672f, 0.778608f, -16.42f), new ColorStop(0.236128f, 0.237752f, 0.765948f, 0.7392f, -21.88f), new ColorStop(0.24918401f, 0.227524f, 0.0192f, 0.723804f, 17.39f), new ColorStop(0.135652f, 0.135048f, -0.093408f, 0.88605195f, 26.0f), new ColorStop(0.190524f, 0.192812f, -0.0971f, 0.308824f, -24.18f), new ColorStop(0.13861601f, 0.174588f, 0.16344799f, -0.069876f, -20.86f), new ColorStop(0.241428f, 0.21026799f, 0.441452f, 0.021208f, -4.03f), new ColorStop(0.238044f, 0.20813201f, 0.6827f, 0.144288f, 8.69f), new ColorStop(0.13936801f, 0.16522801f, 0.3796f, -0.06706f, -20.86f), new ColorStop(0.24282f, 0.2151f, 0.48678f, 0.435268f, -6.72f), new ColorStop(0.19130799f, 0.186824f, 0.410804f, 0.6688f, -5.39f), new ColorStop(0.23788401f, 0.2121f, 0.21034f, 0.358424f, -32.71f), new ColorStop(0.238736f, 0.149276f, 0.03722f, 0.484268f, -21.61f), new ColorStop(0.23655601f, 0.183524f, 0.032928f, 0.2484f, 25.8f), new ColorStop(0.196248f, 0.190252f, -0.09148f, 0.080992f, 24.45f), new ColorStop(0.23393999f, 0.219616f, 0.301884f, 0.22459199f, 0.57f), new ColorStop(0.256372f, 0.348304f, 0.717104f, 0.437784f, -21.88f)}), 17016);
    }

    @Override
    public int getImageCount() {
        return 30;
    }

    @Override
    public boolean isPremium() {
        return false;
    }
}
