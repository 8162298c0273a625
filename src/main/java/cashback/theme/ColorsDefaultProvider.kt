/*
 * Fallback factory for the colors local, returning CashbackColors.defaults when nothing is
 * provided.
 */
package cashback.theme

internal object ColorsDefaultProvider : () -> CashbackColors {
    override fun invoke(): CashbackColors = CashbackColors.defaults
}
