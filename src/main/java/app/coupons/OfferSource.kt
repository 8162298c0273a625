/*
 * Offer origins for FullOffer.offerSource; UNKNOWN when no service value matches.
 */
package app.coupons

@Suppress("EnumEntryName")
enum class OfferSource {
    MANUFACTURER,
    RETAILER,
    UNKNOWN
}
