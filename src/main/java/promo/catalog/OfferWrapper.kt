package promo.catalog

/**
 * Bundles an OfferCore with its TypeInfo, which holds a code and ErrorType.
 */
interface OfferWrapper {
    val core: OfferCore
    val typeInfo: TypeInfo
}
