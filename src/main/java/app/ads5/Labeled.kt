/*
 * A measured element that carries a display label.
 */
package app.ads5

interface Labeled : Measured {
    val label: String
}
