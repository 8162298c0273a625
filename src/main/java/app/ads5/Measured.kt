/*
 * Size and count, with ratio as size divided by count; for example, 10 and 4 give 2.5.
 */
package app.ads5

interface Measured : Countable, Sized {
    val ratio: Float
        get() = size / count.toFloat()
}
