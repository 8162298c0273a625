/*
 * Offer states for FullOffer.status; UNKNOWN when no service value matches.
 */
package app.coupons

@Suppress("EnumEntryName")
enum class OfferStatus {
    AVAILABLE,
    EXPIRED,
    EXPIRES_SOON,
    NEW,
    PENDING,
    UNKNOWN
}
