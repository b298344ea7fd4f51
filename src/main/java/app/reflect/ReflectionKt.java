package app.reflect;

import jb.h_2;

import kotlin.Metadata;

import ng.k_2;

/**
 * These are static forwarders: each call passes its argument unchanged to ReflectionHelper or
 * JavaClassHelper, so any ClassNotFoundException comes from there.
 */
@Metadata(d1 = {"kb/b", "kb/c"}, d2 = {}, k = 4, mv = {1, 8, 0})
public final class ReflectionKt {
    @k_2
    public static final <T> h_2<T> getKotlinClass(@k_2 Class<T> $this$kotlinClass) throws ClassNotFoundException{
        return ReflectionHelper.kotlinClass($this$kotlinClass);
    }

    @k_2
    public static final <T> T getKotlinObject(@k_2 Class<T> $this$kotlinObject) throws ClassNotFoundException{
        return ReflectionHelper.kotlinObject($this$kotlinObject);
    }

    @k_2
    public static final Class<?> getJavaClassType(@k_2 Class<?> $this$javaClassType){
        return JavaClassHelper.javaClassType($this$javaClassType);
    }

}
