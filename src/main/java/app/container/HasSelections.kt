/*
 * Exposes an optional selection set whose entries may themselves be null.
 */
package app.container

interface HasSelections {
    val selectionSet: List<Any?>?
}
