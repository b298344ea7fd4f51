/*
 * Static methods that pass a Java Class on to ReflectionHelper or JavaClassHelper and return
 * whatever those helpers give back, with no logic of their own.
 */
package app.reflect;

import kotlin.reflect.KClass;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"kb/b", "kb/c"}, d2 = {}, k = 4, mv = {1, 8, 0})
public final class ReflectionKt {
    @NotNull
    public static final <T> KClass<T> getKotlinClass(@NotNull Class<T> $this$kotlinClass) throws ClassNotFoundException{
        return ReflectionHelper.kotlinClass($this$kotlinClass);
    }

    @NotNull
    public static final <T> T getKotlinObject(@NotNull Class<T> $this$kotlinObject) throws ClassNotFoundException{
        return ReflectionHelper.kotlinObject($this$kotlinObject);
    }

    @NotNull
    public static final Class<?> getJavaClassType(@NotNull Class<?> $this$javaClassType){
        return JavaClassHelper.javaClassType($this$javaClassType);
    }

}
