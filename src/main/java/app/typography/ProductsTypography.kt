/*
 * Defines the set of text styles the product screens use: one abstract style per product summary,
 * details, price, tag and eligibility element, plus short alias names that map onto some of them.
 * Any implementation supplies the 27 abstract styles, and the aliases follow from those. The
 * companion object makes the interface name itself usable as a ready-made instance. It delegates
 * every member to whatever newProductsTypography() returns, called once when the companion is
 * first used.
 */
package app.typography

import androidx.compose.ui.text.TextStyle

/**
 * Implementations must supply the abstract styles below; the alias getters further down have
 * defaults but can also be overridden.
 */
interface ProductsTypography {
  val productSummarySecondaryPrice: TextStyle
  val productNameTextStyle: TextStyle
  val productPrimaryPriceTextStyle: TextStyle
  val productSecondaryPriceTextStyle: TextStyle
  val productEligibilityTitleTextStyle: TextStyle
  val productDecoratorTextStyle: TextStyle
  val productEligibilityTextStyle: TextStyle
  val productSecondaryPricePrefixTextStyle: TextStyle
  val productPrimaryPricePrefixTextStyle: TextStyle
  val productsBannerTextStyle: TextStyle
  val productBrandTextStyle: TextStyle
  val productDetailsName: TextStyle
  val productSummaryPriceUnavailable: TextStyle
  val productDetailsSecondaryPricePrefixTextStyle: TextStyle
  val productDetailsPrimaryPriceTextStyle: TextStyle
  val productDetailsDescriptionHeader: TextStyle
  val productDetailsDescription: TextStyle
  val productDetailsSecondaryPriceTextStyle: TextStyle
  val productDetailsOldPriceTextStyle: TextStyle
  val productDetailsPrimaryPricePrefixTextStyle: TextStyle
  val productDetailsBrand: TextStyle
  val productDetailsSectionSubtitleTextStyle: TextStyle
  val productSummaryBrand: TextStyle
  val productSummaryOldPrice: TextStyle
  val productDetailsSectionTitleTextStyle: TextStyle
  val productSummaryPrimaryPrice: TextStyle
  val productSummaryName: TextStyle

  // The names the product summary, tag, eligibilities and pricing composables read.
  val label: TextStyle get() = productSummaryBrand
  /**
   * Each alias is a getter, not a stored copy, so it reads the current implementation's property
   * on every access: overriding productSummaryName also changes headline.
   */
  val headline: TextStyle get() = productSummaryName
  val title: TextStyle get() = productSummaryPrimaryPrice
  val body: TextStyle get() = productSummaryPriceUnavailable
  /**
   * The summary aliases end here and the details aliases begin. labelLarge, bodySmall,
   * bodySmallStrikethrough and bodyMedium read productDetails styles, not productSummary ones.
   */
  val strikethrough: TextStyle get() = productSummaryOldPrice
  val tag: TextStyle get() = productDecoratorTextStyle
  val labelLarge: TextStyle get() = productDetailsPrimaryPriceTextStyle
  val bodySmall: TextStyle get() = productDetailsSectionSubtitleTextStyle
  val bodySmallStrikethrough: TextStyle get() = productDetailsOldPriceTextStyle
  val bodyMedium: TextStyle get() = productDetailsDescription

  // Default typography: every style comes from the factory with all defaults.
  companion object DEFAULT : ProductsTypography by newProductsTypography()
}
