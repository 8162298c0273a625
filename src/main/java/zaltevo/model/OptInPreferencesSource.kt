/*
 * Exposes a shopper's over-21 answer, loyalty card id and age-verification retry flag, and
 * toPreferences copies all three into a ShopperCalculations.
 */
package zaltevo.model

import app.shopper2.ShopperCalculations

interface OptInPreferencesSource {
    val over21: Boolean?
    val loyaltyCardId: String?

    val canRetryAgeVerification: Boolean

    fun toPreferences(): ShopperCalculations = ShopperCalculations(
        over21 = over21,
        canRetryAgeVerification = canRetryAgeVerification,
        loyaltyCardId = loyaltyCardId
    )

    companion object Defaults {
        val EMPTY: OptInPreferencesSource = object : OptInPreferencesSource {
            override val over21: Boolean? = null
            override val loyaltyCardId: String? = null
            // Only the retry flag has a value here, so a shopper with no stored preferences may
            // still attempt age verification.
            override val canRetryAgeVerification: Boolean = true
        }
    }
}
