/*
 * Self-typed interface for types exposing a string-keyed attribute map.
 */
package app.util

interface AttributeHolder<T : AttributeHolder<T>> {
    val attributes: Map<String, Any>
}
