/*
 * Declares a read-only holder of a value; out T makes it covariant.
 */
package app.settings2

interface ValueHolder<out T> {
    val value: T
}
