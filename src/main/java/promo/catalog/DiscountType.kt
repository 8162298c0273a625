/*
 * Discount type on a PromotionOffer: fixed discount, percent discount or UNKNOWN.
 */
package promo.catalog

enum class DiscountType {
    FixedDiscount,

    PercentDiscount,

    UNKNOWN;
}
