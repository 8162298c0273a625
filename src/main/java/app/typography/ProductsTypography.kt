package app.typography

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * The companion object itself implements this interface, so the bare type name can be passed
 * wherever a ProductsTypography is expected to get the default styles. Every property declared
 * here must also be supplied by ProductsTypographyData, or that class no longer compiles.
 */
interface ProductsTypography {
  val productSummarySecondaryPrice: TextStyle2
  val productNameTextStyle: TextStyle2
  val productPrimaryPriceTextStyle: TextStyle2
  val productSecondaryPriceTextStyle: TextStyle2
  val productEligibilityTitleTextStyle: TextStyle2
  val productDecoratorTextStyle: TextStyle2
  val productEligibilityTextStyle: TextStyle2
  val productSecondaryPricePrefixTextStyle: TextStyle2
  val productPrimaryPricePrefixTextStyle: TextStyle2
  val productsBannerTextStyle: TextStyle2
  val productBrandTextStyle: TextStyle2
  val productDetailsName: TextStyle2
  val productSummaryPriceUnavailable: TextStyle2
  val productDetailsSecondaryPricePrefixTextStyle: TextStyle2
  val productDetailsPrimaryPriceTextStyle: TextStyle2
  val productDetailsDescriptionHeader: TextStyle2
  val productDetailsDescription: TextStyle2
  val productDetailsSecondaryPriceTextStyle: TextStyle2
  val productDetailsOldPriceTextStyle: TextStyle2
  val productDetailsPrimaryPricePrefixTextStyle: TextStyle2
  val productDetailsBrand: TextStyle2
  val productDetailsSectionSubtitleTextStyle: TextStyle2
  val productSummaryBrand: TextStyle2
  val productSummaryOldPrice: TextStyle2
  val productDetailsSectionTitleTextStyle: TextStyle2
  val productSummaryPrimaryPrice: TextStyle2
  val productSummaryName: TextStyle2

  // The names the product summary, tag, eligibilities and pricing composables read.
  val label: TextStyle2 get() = productSummaryBrand
  val headline: TextStyle2 get() = productSummaryName
  val title: TextStyle2 get() = productSummaryPrimaryPrice
  val body: TextStyle2 get() = productSummaryPriceUnavailable
  val strikethrough: TextStyle2 get() = productSummaryOldPrice
  val tag: TextStyle2 get() = productDecoratorTextStyle
  val labelLarge: TextStyle2 get() = productDetailsPrimaryPriceTextStyle
  val bodySmall: TextStyle2 get() = productDetailsSectionSubtitleTextStyle
  val bodySmallStrikethrough: TextStyle2 get() = productDetailsOldPriceTextStyle
  val bodyMedium: TextStyle2 get() = productDetailsDescription

  // Default typography: every style comes from the factory with all defaults.
  companion object DEFAULT : ProductsTypography by newProductsTypography()
}
