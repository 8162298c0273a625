/*
 * Anything that reports an integer size.
 */
package app.ads5

interface Sized {
    val size: Int
}
