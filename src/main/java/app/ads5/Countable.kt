/*
 * Anything that reports an integer count.
 */
package app.ads5

interface Countable {
    val count: Int
}
