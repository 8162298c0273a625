/*
 * Pairs a numeric type id with its type text; OfferDetails.decorators lists these.
 */
package app.coupons

interface OfferType {
    val typeId: Int
    val type: String
}
