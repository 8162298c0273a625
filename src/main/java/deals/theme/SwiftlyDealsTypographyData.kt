package deals.theme

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * Every style is required, with no defaults, so each theme must supply all of them. The
 * details-prefixed styles are separate from their list counterparts.
 */
data class SwiftlyDealsTypographyData(
    override val warningTitle: TextStyle2,
    override val warningMessage: TextStyle2,
    override val productName: TextStyle2,
    override val priceOffer: TextStyle2,
    override val dateRange: TextStyle2,
    override val categoryTitle: TextStyle2,
    override val categoryTitleSelected: TextStyle2,
    override val detailsWarningTitle: TextStyle2,
    override val detailsWarningMessage: TextStyle2,
    override val detailsProductName: TextStyle2,
    override val detailsPriceOffer: TextStyle2,
    override val detailsShortDescription: TextStyle2,
    override val detailsTrigger: TextStyle2,
    override val detailsFooterTitle: TextStyle2,
    override val detailsFooterContent: TextStyle2,
    override val notFoundTitle: TextStyle2,
    override val verificationSuccessTextStyle: TextStyle2,
) : DealsTypography
