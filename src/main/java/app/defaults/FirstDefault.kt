/*
 * Supplies the default colors when no provider has set any.
 */
package app.defaults

internal object FirstDefault : () -> LoyaltyAppColors {
    override fun invoke(): LoyaltyAppColors {
        return LoyaltyAppColors.Default
    }
}
