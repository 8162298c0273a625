package promo.catalog

/**
 * Pairs a string code with an ErrorType classification.
 */
interface TypeInfo {
    val code: String
    val type: ErrorType
}
