/*
 * Offer mode used by OfferBase and PromoInfo: Promotion, Regular or Unknown.
 */
package promo.catalog

enum class OfferMode {
    Promotion,

    Regular,

    Unknown;
}
