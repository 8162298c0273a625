/*
 * Derived shopper values; over21 and loyaltyCardId may be null, the retry flag may not.
 */
package app.shopper2

data class ShopperCalculations(
    val over21: Boolean?,
    val canRetryAgeVerification: Boolean,
    val loyaltyCardId: String?
)
