package app.dsl

/**
 * Marks the declarations of the marker DSL (app.marker). It has no effect of its own.
 */
@Retention(AnnotationRetention.BINARY)
annotation class MarkerApi
