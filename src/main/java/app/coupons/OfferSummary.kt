/*
 * An offer type with an optional label.
 */
package app.coupons

interface OfferSummary : OfferType {
    val label: String?
}
