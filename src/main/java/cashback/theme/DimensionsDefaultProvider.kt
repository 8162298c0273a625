/*
 * Fallback factory for the dimensions local, returning CashbackDimensions.DEFAULT when nothing is
 * provided.
 */
package cashback.theme

internal object DimensionsDefaultProvider : () -> CashbackDimensions {
    override fun invoke(): CashbackDimensions = CashbackDimensions.DEFAULT
}
