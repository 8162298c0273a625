/*
 * Returns a new list where only predicate-matching elements are transformed.
 */
package app.util

fun <T> List<T>.mapMatching(
    predicate: T.() -> Boolean,
    transform: T.() -> T
): List<T> = map { if (predicate(it)) transform(it) else it }
