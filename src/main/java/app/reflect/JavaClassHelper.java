package app.reflect;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Java class look-ups behind ReflectionKt.
 */
final class JavaClassHelper {
    private JavaClassHelper() {
    }

    /**
     * The class's object type: the wrapper class for a primitive type, else the class itself.
     */
    static Class<?> javaClassType(Class<?> type) {
        return JvmClassMappingKt.getJavaObjectType(JvmClassMappingKt.getKotlinClass(type));
    }
}
