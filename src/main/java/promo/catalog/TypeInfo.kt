package promo.catalog

/**
 * Pairs an optional message with an ErrorType classification.
 */
interface TypeInfo {
    val message: String?
    val type: ErrorType
}
