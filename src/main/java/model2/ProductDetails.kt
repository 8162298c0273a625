package model2

/**
 * Summary text plus a value group and labeled attributes; ExtendedSummary builds on this.
 */
interface ProductDetails {
    val summary: String
    val highlights: String
    val disclaimer: String
    val group: ValueGroup
    val attributes: List<LabeledValue>
}
