/*
 * Supplies the default typography when no provider has set any.
 */
package app.defaults

internal object ThirdDefault : () -> LoyaltyAppTypography {
    override fun invoke(): LoyaltyAppTypography {
        return LoyaltyAppTypography.Default
    }
}
