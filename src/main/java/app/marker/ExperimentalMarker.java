package app.marker;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.Metadata;
import kotlin.SinceKotlin;

@RequiresOptIn
@SinceKotlin(version = "1.3")
@Retention(RetentionPolicy.CLASS)
@Documented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.MustBeDocumented
@Metadata(d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002", d2 = {"Lkd/f;",
        "", "kotlin-stdlib"}, k = 1, mv = {1, 9, 0})
public @interface ExperimentalMarker {
}
