package app.marker;

import kotlin.Metadata;
import kotlin.SinceKotlin;

@Metadata(d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bg\u0018\u00002\u00020\u0001\u00a8\u0006\u0002", d2 = {"Lkd/a;",
        "Lkd/e;", "kotlin-stdlib"}, k = 1, mv = {1, 9, 0})
@app.dsl.MarkerApi
@SinceKotlin(version = "1.3")
@ExperimentalMarker
public interface BaseMarker extends RootMarker {
}
