package app.annotations;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.Metadata;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.PROPERTY)
@java.lang.annotation.Retention(RetentionPolicy.SOURCE)
@Target({})
@Metadata(d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002", d2 = {"Lke/a;",
        "", "kotlin-android-extensions-runtime"}, k = 1, mv = {1, 9, 0})
public @interface PropertyOnlyAnnotation {
}
