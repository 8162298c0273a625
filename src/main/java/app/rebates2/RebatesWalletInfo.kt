/*
 * Wallet totals as display text and cent amounts; every field defaults to null.
 */
package app.rebates2

data class RebatesWalletInfo(
    val cashbackDisplay: String? = null,
    val cashbackInCents: Int? = null,
    val expiringSoonDisplay: String? = null,
    val expiringSoonInCents: Int? = null
)
