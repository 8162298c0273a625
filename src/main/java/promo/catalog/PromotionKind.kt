/*
 * Kind of promotion on an OfferCore: MixAndMatch, Promotion, Regular or UNKNOWN.
 */
package promo.catalog

enum class PromotionKind {
    MixAndMatch,
    Promotion,
    Regular,
    UNKNOWN;
}
