package promo.catalog

/**
 * Attribute keys a PromoGroup can use; each constant's name serves as its key name.
 */
enum class PromoAttribute : NamedKey{
    BRANDS_SS,
    CATEGORIES_SS,
    ELIGIBILITIES_SS,
    HAS_PROMO_B,
    IN_STOCK_B,
    MIX_MATCHES_II,
    PRODUCT_IDS_SS,
    STORE_IDS,

    UNKNOWN;
}
