package app.offers4

/**
 * The limit may be null, so callers must handle a missing value.
 */
interface RedeemLimit {
    val limit: Int?
}
