/*
 * Assembles ProductsTypography values, the text styles for product prices, price prefixes, names,
 * brands, banners, eligibility notes, detail sections and summaries, through two builders.
 * productsTypography starts from ProductsTypography.DEFAULT and swaps in colours from
 * ProductsTheme.colors; being @Composable, it can only be called from composable code.
 * newProductsTypography derives size, weight, alignment and decoration from BaseTypography and
 * sets no colour of its own. Each builder has one defaulted parameter per style and forwards all
 * of them by name to ProductsTypographyData, so a caller can override any single style and keep
 * the rest.
 */
package app.typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import theme.BaseTypography

/**
 * Default arguments are evaluated on each call, so 18 of the 27 styles take whatever
 * ProductsTheme.colors returns at that moment, and copy replaces only the colour, keeping
 * DEFAULT's size, weight, alignment and decoration. The details and list primary prices get
 * textPrimary, and every prefix plus the section title get textTertiary. The details secondary
 * price, both old prices, the section subtitle and the unavailable price get textSecondary, and
 * the rest use dedicated colours such as eligibilityText. The other nine, including
 * productSecondaryPriceTextStyle and productSummaryPrimaryPrice, are DEFAULT unchanged. A style
 * passed explicitly replaces the whole default, recolouring included, so it keeps whatever colour
 * the caller gave it.
 */
@Composable
fun productsTypography(
    productDetailsSecondaryPriceTextStyle: TextStyle = ProductsTypography.DEFAULT.productDetailsSecondaryPriceTextStyle.copy(
        color = ProductsTheme.colors.textSecondary,
    ),
    productDetailsPrimaryPriceTextStyle: TextStyle = ProductsTypography.DEFAULT.productDetailsPrimaryPriceTextStyle.copy(
        color = ProductsTheme.colors.textPrimary,
    ),
    productDetailsSecondaryPricePrefixTextStyle: TextStyle = ProductsTypography.DEFAULT.productDetailsSecondaryPricePrefixTextStyle.copy(
        color = ProductsTheme.colors.textTertiary,
    ),
    productDetailsPrimaryPricePrefixTextStyle: TextStyle = ProductsTypography.DEFAULT.productDetailsPrimaryPricePrefixTextStyle.copy(
        color = ProductsTheme.colors.textTertiary,
    ),
    productDetailsSectionTitleTextStyle: TextStyle = ProductsTypography.DEFAULT.productDetailsSectionTitleTextStyle.copy(
        color = ProductsTheme.colors.textTertiary,
    ),
    productDetailsSectionSubtitleTextStyle: TextStyle = ProductsTypography.DEFAULT.productDetailsSectionSubtitleTextStyle.copy(
        color = ProductsTheme.colors.textSecondary,
    ),
    productDetailsOldPriceTextStyle: TextStyle = ProductsTypography.DEFAULT.productDetailsOldPriceTextStyle.copy(
        color = ProductsTheme.colors.textSecondary,
    ),
    productSecondaryPriceTextStyle: TextStyle = ProductsTypography.DEFAULT.productSecondaryPriceTextStyle,
    productPrimaryPriceTextStyle: TextStyle = ProductsTypography.DEFAULT.productPrimaryPriceTextStyle.copy(
        color = ProductsTheme.colors.textPrimary,
    ),
    productSecondaryPricePrefixTextStyle: TextStyle = ProductsTypography.DEFAULT.productSecondaryPricePrefixTextStyle.copy(
        color = ProductsTheme.colors.textTertiary,
    ),
    productPrimaryPricePrefixTextStyle: TextStyle = ProductsTypography.DEFAULT.productPrimaryPricePrefixTextStyle.copy(
        color = ProductsTheme.colors.textTertiary,
    ),
    productNameTextStyle: TextStyle = ProductsTypography.DEFAULT.productNameTextStyle,
    productBrandTextStyle: TextStyle = ProductsTypography.DEFAULT.productBrandTextStyle,
    productsBannerTextStyle: TextStyle = ProductsTypography.DEFAULT.productsBannerTextStyle,
    productDecoratorTextStyle: TextStyle = ProductsTypography.DEFAULT.productDecoratorTextStyle,
    productEligibilityTextStyle: TextStyle = ProductsTypography.DEFAULT.productEligibilityTextStyle.copy(
        color = ProductsTheme.colors.eligibilityText,
    ),
    productEligibilityTitleTextStyle: TextStyle = ProductsTypography.DEFAULT.productEligibilityTitleTextStyle,
    productDetailsDescriptionHeader: TextStyle = ProductsTypography.DEFAULT.productDetailsDescriptionHeader.copy(
        color = ProductsTheme.colors.descriptionHeaderText,
    ),
    productDetailsDescription: TextStyle = ProductsTypography.DEFAULT.productDetailsDescription.copy(
        color = ProductsTheme.colors.descriptionText,
    ),
    productDetailsName: TextStyle = ProductsTypography.DEFAULT.productDetailsName.copy(
        color = ProductsTheme.colors.productNameText,
    ),
    productDetailsBrand: TextStyle = ProductsTypography.DEFAULT.productDetailsBrand.copy(
        color = ProductsTheme.colors.productBrandText,
    ),
    productSummaryBrand: TextStyle = ProductsTypography.DEFAULT.productSummaryBrand,
    productSummaryName: TextStyle = ProductsTypography.DEFAULT.productSummaryName,
    productSummaryPrimaryPrice: TextStyle = ProductsTypography.DEFAULT.productSummaryPrimaryPrice,
    productSummarySecondaryPrice: TextStyle = ProductsTypography.DEFAULT.productSummarySecondaryPrice.copy(
        color = ProductsTheme.colors.summarySecondaryPriceText,
    ),
    productSummaryOldPrice: TextStyle = ProductsTypography.DEFAULT.productSummaryOldPrice.copy(
        color = ProductsTheme.colors.textSecondary,
    ),
    productSummaryPriceUnavailable: TextStyle = ProductsTypography.DEFAULT.productSummaryPriceUnavailable.copy(
        color = ProductsTheme.colors.textSecondary,
    ),
): ProductsTypography {
    // Every parameter goes through unchanged under its own name, so the result holds exactly the
    // styles resolved above, and nothing is merged with DEFAULT here. Because the arguments are
    // named, their order need not match the constructor. If a constructor parameter is added
    // without a default, it needs a matching parameter and argument here and in
    // newProductsTypography, or both calls stop compiling.
    return ProductsTypographyData(
        productDetailsSecondaryPriceTextStyle = productDetailsSecondaryPriceTextStyle,
        productDetailsPrimaryPriceTextStyle = productDetailsPrimaryPriceTextStyle,
        productDetailsSecondaryPricePrefixTextStyle = productDetailsSecondaryPricePrefixTextStyle,
        productDetailsPrimaryPricePrefixTextStyle = productDetailsPrimaryPricePrefixTextStyle,
        productDetailsSectionTitleTextStyle = productDetailsSectionTitleTextStyle,
        productDetailsSectionSubtitleTextStyle = productDetailsSectionSubtitleTextStyle,
        productDetailsOldPriceTextStyle = productDetailsOldPriceTextStyle,
        productSecondaryPriceTextStyle = productSecondaryPriceTextStyle,
        productPrimaryPriceTextStyle = productPrimaryPriceTextStyle,
        productSecondaryPricePrefixTextStyle = productSecondaryPricePrefixTextStyle,
        productPrimaryPricePrefixTextStyle = productPrimaryPricePrefixTextStyle,
        productNameTextStyle = productNameTextStyle,
        productBrandTextStyle = productBrandTextStyle,
        productsBannerTextStyle = productsBannerTextStyle,
        productDecoratorTextStyle = productDecoratorTextStyle,
        productEligibilityTextStyle = productEligibilityTextStyle,
        productEligibilityTitleTextStyle = productEligibilityTitleTextStyle,
        productDetailsDescriptionHeader = productDetailsDescriptionHeader,
        productDetailsDescription = productDetailsDescription,
        productDetailsName = productDetailsName,
        productDetailsBrand = productDetailsBrand,
        productSummaryBrand = productSummaryBrand,
        productSummaryName = productSummaryName,
        productSummaryPrimaryPrice = productSummaryPrimaryPrice,
        productSummarySecondaryPrice = productSummarySecondaryPrice,
        productSummaryOldPrice = productSummaryOldPrice,
        productSummaryPriceUnavailable = productSummaryPriceUnavailable,
    )
}

/**
 * Unlike productsTypography this is a plain function, so it can be called outside composition, and
 * none of its defaults reads ProductsTheme. Each style is a BaseTypography style, either used as
 * is or copied with overrides, and copy keeps every attribute not named. For example,
 * productSummaryOldPrice ends up as callout at 15.sp, weight 500, struck through and end-aligned.
 * The numeric weights 510 and 590 sit between FontWeight.Medium (500) and FontWeight.SemiBold
 * (600). Several styles are built identically, such as productDetailsName and
 * productDetailsPrimaryPriceTextStyle (headline, 28.sp, 590), so changing one default leaves its
 * twin as it was.
 */
fun newProductsTypography(
    productDetailsSecondaryPriceTextStyle: TextStyle = BaseTypography.caption.copy(
        fontWeight = FontWeight.Medium,
    ),
    productDetailsPrimaryPriceTextStyle: TextStyle = BaseTypography.headline.copy(
        fontSize = 28.sp,
        fontWeight = FontWeight(590),
    ),
    productDetailsSecondaryPricePrefixTextStyle: TextStyle = BaseTypography.body.copy(
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start,
    ),
    productDetailsPrimaryPricePrefixTextStyle: TextStyle = BaseTypography.body.copy(
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start,
    ),
    productDetailsSectionTitleTextStyle: TextStyle = BaseTypography.body.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight.Thin,
    ),
    productDetailsSectionSubtitleTextStyle: TextStyle = BaseTypography.body.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight.Thin,
    ),
    productDetailsOldPriceTextStyle: TextStyle = BaseTypography.body.copy(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textDecoration = TextDecoration.LineThrough,
    ),
    productSecondaryPriceTextStyle: TextStyle = BaseTypography.body.copy(
        fontWeight = FontWeight.Thin,
    ),
    productPrimaryPriceTextStyle: TextStyle = BaseTypography.body.copy(
        fontWeight = FontWeight.Thin,
    ),
    productSecondaryPricePrefixTextStyle: TextStyle = BaseTypography.body.copy(
        fontWeight = FontWeight.Medium,
    ),
    productPrimaryPricePrefixTextStyle: TextStyle = BaseTypography.body.copy(
        fontWeight = FontWeight.Medium,
    ),
    productNameTextStyle: TextStyle = BaseTypography.body,
    productBrandTextStyle: TextStyle = BaseTypography.body,
    productsBannerTextStyle: TextStyle = BaseTypography.body,
    productDecoratorTextStyle: TextStyle = BaseTypography.footnote.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight(510),
    ),
    productEligibilityTextStyle: TextStyle = BaseTypography.subheadline.copy(
        fontSize = 13.sp,
        fontWeight = FontWeight.Thin,
    ),
    productEligibilityTitleTextStyle: TextStyle = BaseTypography.body.copy(
        fontWeight = FontWeight.Thin,
    ),
    productDetailsDescriptionHeader: TextStyle = BaseTypography.body,
    productDetailsDescription: TextStyle = BaseTypography.footnote,
    productDetailsName: TextStyle = BaseTypography.headline.copy(
        fontSize = 28.sp,
        fontWeight = FontWeight(590),
    ),
    productDetailsBrand: TextStyle = BaseTypography.title.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight(510),
    ),
    productSummaryBrand: TextStyle = BaseTypography.callout.copy(
        fontSize = 15.sp,
        fontWeight = FontWeight(510),
    ),
    productSummaryName: TextStyle = BaseTypography.caption.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
    ),
    productSummaryPrimaryPrice: TextStyle = BaseTypography.body.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight.Thin,
        textAlign = TextAlign.End,
    ),
    productSummarySecondaryPrice: TextStyle = BaseTypography.subheadline.copy(
        fontSize = 13.sp,
        fontWeight = FontWeight.Thin,
        textAlign = TextAlign.End,
    ),
    productSummaryOldPrice: TextStyle = BaseTypography.callout.copy(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textDecoration = TextDecoration.LineThrough,
        textAlign = TextAlign.End,
    ),
    productSummaryPriceUnavailable: TextStyle = BaseTypography.callout.copy(
        fontSize = 15.sp,
        fontWeight = FontWeight(510),
        textAlign = TextAlign.End,
    ),
): ProductsTypography = ProductsTypographyData(
    productDetailsSecondaryPriceTextStyle = productDetailsSecondaryPriceTextStyle,
    productDetailsPrimaryPriceTextStyle = productDetailsPrimaryPriceTextStyle,
    productDetailsSecondaryPricePrefixTextStyle = productDetailsSecondaryPricePrefixTextStyle,
    productDetailsPrimaryPricePrefixTextStyle = productDetailsPrimaryPricePrefixTextStyle,
    productDetailsSectionTitleTextStyle = productDetailsSectionTitleTextStyle,
    productDetailsSectionSubtitleTextStyle = productDetailsSectionSubtitleTextStyle,
    productDetailsOldPriceTextStyle = productDetailsOldPriceTextStyle,
    productSecondaryPriceTextStyle = productSecondaryPriceTextStyle,
    productPrimaryPriceTextStyle = productPrimaryPriceTextStyle,
    productSecondaryPricePrefixTextStyle = productSecondaryPricePrefixTextStyle,
    productPrimaryPricePrefixTextStyle = productPrimaryPricePrefixTextStyle,
    productNameTextStyle = productNameTextStyle,
    productBrandTextStyle = productBrandTextStyle,
    productsBannerTextStyle = productsBannerTextStyle,
    productDecoratorTextStyle = productDecoratorTextStyle,
    productEligibilityTextStyle = productEligibilityTextStyle,
    productEligibilityTitleTextStyle = productEligibilityTitleTextStyle,
    productDetailsDescriptionHeader = productDetailsDescriptionHeader,
    productDetailsDescription = productDetailsDescription,
    productDetailsName = productDetailsName,
    productDetailsBrand = productDetailsBrand,
    productSummaryBrand = productSummaryBrand,
    productSummaryName = productSummaryName,
    productSummaryPrimaryPrice = productSummaryPrimaryPrice,
    productSummarySecondaryPrice = productSummarySecondaryPrice,
    productSummaryOldPrice = productSummaryOldPrice,
    productSummaryPriceUnavailable = productSummaryPriceUnavailable,
)
