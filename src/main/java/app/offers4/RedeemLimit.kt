package app.offers4

/**
 * The limit may be null, so callers must handle a missing value.
 */
interface RedeemLimit {
    /** The implementers' (and the wire's) name of the limit. */
    val buyQuantity: Int?
    val limit: Int? get() = buyQuantity
}
