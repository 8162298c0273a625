/*
 * Truncates a list in place, removing every element from index onward.
 */
package app.util

infix fun MutableList<*>.removeFrom(index: Int) {
    val i = index
    while (i < this.size) this.removeAt(i)
}
