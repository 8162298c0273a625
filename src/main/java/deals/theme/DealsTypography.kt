package deals.theme

import androidx.compose.ui.text.TextStyle

/** Text styles of the deals screens: the list's, the details' (details-prefixed) and the empty state's. */
interface DealsTypography {
    val warningTitle: TextStyle
    val warningMessage: TextStyle
    val productName: TextStyle
    val priceOffer: TextStyle
    val dateRange: TextStyle
    val categoryTitle: TextStyle
    val categoryTitleSelected: TextStyle
    val detailsWarningTitle: TextStyle
    val detailsWarningMessage: TextStyle
    val detailsProductName: TextStyle
    val detailsPriceOffer: TextStyle
    val detailsShortDescription: TextStyle
    val detailsTrigger: TextStyle
    val detailsFooterTitle: TextStyle
    val detailsFooterContent: TextStyle
    val notFoundTitle: TextStyle
    val verificationSuccessTextStyle: TextStyle
}
