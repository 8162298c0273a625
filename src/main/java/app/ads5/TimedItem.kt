/*
 * A linkable item that carries a timestamp.
 */
package app.ads5

interface TimedItem : AdItem {
    val timestamp: Long
}
