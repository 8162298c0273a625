/*
 * An immutable data class that holds one TextStyle for each text role of the deals screens, from
 * the list and category views through the details screen. All DealsTypography properties come in
 * through its constructor.
 */
package deals.theme

import androidx.compose.ui.text.TextStyle

/**
 * As a data class, two instances with equal styles compare equal, and copy can swap a single role.
 */
data class SwiftlyDealsTypographyData(
    override val warningTitle: TextStyle,
    override val warningMessage: TextStyle,
    override val productName: TextStyle,
    override val priceOffer: TextStyle,
    override val dateRange: TextStyle,
    override val categoryTitle: TextStyle,
    override val categoryTitleSelected: TextStyle,
    override val detailsWarningTitle: TextStyle,
    override val detailsWarningMessage: TextStyle,
    override val detailsProductName: TextStyle,
    override val detailsPriceOffer: TextStyle,
    override val detailsShortDescription: TextStyle,
    override val detailsTrigger: TextStyle,
    override val detailsFooterTitle: TextStyle,
    override val detailsFooterContent: TextStyle,
    override val notFoundTitle: TextStyle,
    override val verificationSuccessTextStyle: TextStyle,
) : DealsTypography
