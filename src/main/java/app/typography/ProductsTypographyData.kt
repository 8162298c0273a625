package app.typography

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * Parameters follow a different order from the interface, and all share one type, so positional
 * arguments would silently swap styles; pass them by name. As a data class, copy() on an instance
 * gives a variant with only the named styles changed, and instances compare by value.
 */
internal data class ProductsTypographyData(
  override val productDetailsSecondaryPriceTextStyle: TextStyle2,
  override val productDetailsPrimaryPriceTextStyle: TextStyle2,
  override val productDetailsSecondaryPricePrefixTextStyle: TextStyle2,
  override val productDetailsPrimaryPricePrefixTextStyle: TextStyle2,
  override val productDetailsSectionTitleTextStyle: TextStyle2,
  override val productDetailsSectionSubtitleTextStyle: TextStyle2,
  override val productDetailsOldPriceTextStyle: TextStyle2,
  override val productSecondaryPriceTextStyle: TextStyle2,
  override val productPrimaryPriceTextStyle: TextStyle2,
  override val productSecondaryPricePrefixTextStyle: TextStyle2,
  override val productPrimaryPricePrefixTextStyle: TextStyle2,
  override val productNameTextStyle: TextStyle2,
  override val productBrandTextStyle: TextStyle2,
  override val productsBannerTextStyle: TextStyle2,
  override val productDecoratorTextStyle: TextStyle2,
  override val productEligibilityTextStyle: TextStyle2,
  override val productEligibilityTitleTextStyle: TextStyle2,
  override val productDetailsDescription: TextStyle2,
  override val productDetailsDescriptionHeader: TextStyle2,
  override val productDetailsBrand: TextStyle2,
  override val productDetailsName: TextStyle2,
  override val productSummaryBrand: TextStyle2,
  override val productSummaryName: TextStyle2,
  override val productSummaryPrimaryPrice: TextStyle2,
  override val productSummarySecondaryPrice: TextStyle2,
  override val productSummaryOldPrice: TextStyle2,
  override val productSummaryPriceUnavailable: TextStyle2,
) : ProductsTypography
