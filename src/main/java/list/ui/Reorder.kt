/*
 * An immutable pair of from and to integers that is compared by value.
 */
package list.ui

internal data class Reorder(val from: Int, val to: Int)
