package app.reflect;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * The Kotlin views of a Java class, behind ReflectionKt.
 */
final class ReflectionHelper {
    private ReflectionHelper() {
    }

    static <T> KClass<T> kotlinClass(Class<T> type) {
        return JvmClassMappingKt.getKotlinClass(type);
    }

    /**
     * The single instance of a Kotlin object (its static INSTANCE field).
     */
    static <T> T kotlinObject(Class<T> type) throws ClassNotFoundException {
        try {
            return type.cast(type.getField("INSTANCE").get(null));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new ClassNotFoundException(type.getName() + " is not a Kotlin object", e);
        }
    }
}
