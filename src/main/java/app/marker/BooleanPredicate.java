package app.marker;

import kotlin.Metadata;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bg\u0018\u00002\u00020\u0001J\u0011\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u00a7\u0004\u00a8\u0006\u0006", d2 = {"Lkd/i;",
        "Lkd/e;", "", "booleanExpression", "Lkd/b;", "a", "kotlin-stdlib"}, k = 1, mv = {1, 9, 0})
@app.dsl.MarkerApi
@SinceKotlin(version = "1.3")
@ExperimentalMarker
public interface BooleanPredicate extends RootMarker {
    @ExperimentalMarker
    @NotNull
    @app.dsl.MarkerApi
    SubMarker a(boolean booleanExpression);
}
