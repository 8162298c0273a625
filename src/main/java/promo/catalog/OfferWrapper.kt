package promo.catalog

/**
 * A price result: the OfferCore on success or the TypeInfo (message and ErrorType) on failure.
 */
interface OfferWrapper {
    val core: OfferCore?
    val typeInfo: TypeInfo?
}
