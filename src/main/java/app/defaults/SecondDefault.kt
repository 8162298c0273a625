/*
 * Supplies the default dimensions when no provider has set any.
 */
package app.defaults

internal object SecondDefault : () -> LoyaltyAppDimens {
    override fun invoke(): LoyaltyAppDimens {
        return LoyaltyAppDimens.Default
    }
}
