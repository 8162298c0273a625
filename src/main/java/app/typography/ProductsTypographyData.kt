/*
 * Stores every abstract ProductsTypography style as a constructor value, giving a plain immutable
 * implementation. Being a data class, it compares, hashes and copies by all 27 styles.
 */
package app.typography

import androidx.compose.ui.text.TextStyle

/**
 * Only the abstract styles are constructor parameters; the alias getters such as headline are not.
 * They therefore take no part in equals or copy and always follow the stored value, so
 * copy(productSummaryName = x).headline is x. Being internal, the class cannot be built directly
 * outside this module.
 */
internal data class ProductsTypographyData(
  override val productDetailsSecondaryPriceTextStyle: TextStyle,
  override val productDetailsPrimaryPriceTextStyle: TextStyle,
  override val productDetailsSecondaryPricePrefixTextStyle: TextStyle,
  override val productDetailsPrimaryPricePrefixTextStyle: TextStyle,
  override val productDetailsSectionTitleTextStyle: TextStyle,
  override val productDetailsSectionSubtitleTextStyle: TextStyle,
  override val productDetailsOldPriceTextStyle: TextStyle,
  override val productSecondaryPriceTextStyle: TextStyle,
  override val productPrimaryPriceTextStyle: TextStyle,
  override val productSecondaryPricePrefixTextStyle: TextStyle,
  override val productPrimaryPricePrefixTextStyle: TextStyle,
  override val productNameTextStyle: TextStyle,
  override val productBrandTextStyle: TextStyle,
  override val productsBannerTextStyle: TextStyle,
  override val productDecoratorTextStyle: TextStyle,
  override val productEligibilityTextStyle: TextStyle,
  override val productEligibilityTitleTextStyle: TextStyle,
  override val productDetailsDescription: TextStyle,
  override val productDetailsDescriptionHeader: TextStyle,
  override val productDetailsBrand: TextStyle,
  override val productDetailsName: TextStyle,
  override val productSummaryBrand: TextStyle,
  override val productSummaryName: TextStyle,
  override val productSummaryPrimaryPrice: TextStyle,
  override val productSummarySecondaryPrice: TextStyle,
  override val productSummaryOldPrice: TextStyle,
  override val productSummaryPriceUnavailable: TextStyle,
) : ProductsTypography
