package app.annotations

/**
 * The adapter type that RepeatableSpec names for a type T. It has no members of its own.
 */
interface TypeAdapter<T>
