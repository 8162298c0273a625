/*
 * Wraps the Int behind each barcode constant, and equal Ints compare equal.
 */
package app.rewards

@JvmInline
internal value class BarcodeSymbologyValue(private val value: Int) : BarcodeSymbology
