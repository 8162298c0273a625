package model2

/**
 * Adds labels, two links and footer text on top of ProductDetails.
 */
interface ExtendedSummary : ProductDetails {
    val secondaryLabel: String
    val summaryText: String
    val primaryLink: ValueLabel
    val summaryType: String
    val label: LabelPair
    val secondaryLink: ValueLabel
    val tertiaryLabel: LabelPair
    val footerText: String
    val parentNode: ValueGroup
}
