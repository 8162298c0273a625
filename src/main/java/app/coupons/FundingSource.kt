/*
 * Funding sources for FullOffer.fundingSource; UNKNOWN when no service value matches.
 */
package app.coupons

@Suppress("EnumEntryName")
enum class FundingSource {
    DO_NOT_CLEAR,
    MANUFACTURER_FUNDED,
    MANUFACTURER_FUNDED_THROUGH_AGENT,
    STORE_FUNDED,
    STORE_TRADE_FUNDED,
    UNKNOWN
}
