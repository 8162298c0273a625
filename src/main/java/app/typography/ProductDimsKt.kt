/*
 * Builds ProductDims values in two layers. createDims is a plain function whose default arguments
 * hold the base measures; it packs them, in constructor order, into a DimsData.
 * ProductDims.DefaultDims calls it once with no arguments. productDims is the composable entry
 * point, and its defaults read DefaultDims, which in turn come from createDims. A caller therefore
 * overrides only the measures it names, and every other measure matches the base set. Both
 * functions return a new instance on each call.
 */
package app.typography

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Creates a [ProductDims], with optional specific values provided. */
fun createDims(
    eligibilityIconWidth: Dp = 88.dp,
    eligibilityIconHeight: Dp = 88.dp,
    eligibilityLabelImageTextPadding: Dp = 4.dp,
    eligibilityLabelImageTitleTextPadding: Dp = 8.dp,
    productCompactImageSize: Dp = 108.dp,
    productDetailsImageAspectRatio: Float = 1.52f,
    productDetailsDescriptionTextPadding: PaddingValues = PaddingValues(16.dp),
    productDetailsDescriptionTextVerticalSpacing: Dp = 8.dp,
    productDetailsNameAndBrandTextPadding: PaddingValues = PaddingValues(16.dp),
    productDetailsNameAndBrandTextVerticalSpacing: Dp = 8.dp,
    productDetailsDividerPadding: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 4.dp,
    ),
    productDetailsPriceContainerPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    productSummaryNameHeight: Dp = 58.dp,
    productSummaryPriceHeight: Dp = 102.dp,
): ProductDims = DimsData(
    eligibilityIconWidth,
    eligibilityIconHeight,
    eligibilityLabelImageTextPadding,
    eligibilityLabelImageTitleTextPadding,
    productCompactImageSize,
    productDetailsImageAspectRatio,
    productDetailsDescriptionTextPadding,
    productDetailsDescriptionTextVerticalSpacing,
    productDetailsNameAndBrandTextPadding,
    productDetailsNameAndBrandTextVerticalSpacing,
    productDetailsDividerPadding,
    productDetailsPriceContainerPadding,
    productSummaryNameHeight,
    productSummaryPriceHeight,
)

/**
 * Creates a [ProductDims] from the given values; any value left out is taken from
 *   [ProductDims.DefaultDims].
 * @return A [ProductDims] instance with the specified value overrides
 */
@Composable
fun productDims(
    eligibilityIconWidth: Dp = ProductDims.DefaultDims.eligibilityIconWidth,
    eligibilityIconHeight: Dp = ProductDims.DefaultDims.eligibilityIconHeight,
    eligibilityLabelImageTextPadding: Dp =
        ProductDims.DefaultDims.eligibilityLabelImageTextPadding,
    eligibilityLabelImageTitleTextPadding: Dp =
        ProductDims.DefaultDims.eligibilityLabelImageTitleTextPadding,
    productCompactImageSize: Dp = ProductDims.DefaultDims.productCompactImageSize,
    productDetailsImageAspectRatio: Float =
        ProductDims.DefaultDims.productDetailsImageAspectRatio,
    productDetailsDescriptionTextPadding: PaddingValues =
        ProductDims.DefaultDims.productDetailsDescriptionTextPadding,
    productDetailsDescriptionTextVerticalSpacing: Dp =
        ProductDims.DefaultDims.productDetailsDescriptionTextVerticalSpacing,
    productDetailsNameAndBrandTextPadding: PaddingValues =
        ProductDims.DefaultDims.productDetailsNameAndBrandTextPadding,
    productDetailsNameAndBrandTextVerticalSpacing: Dp =
        ProductDims.DefaultDims.productDetailsNameAndBrandTextVerticalSpacing,
    productDetailsDividerPadding: PaddingValues =
        ProductDims.DefaultDims.productDetailsDividerPadding,
    productDetailsPriceContainerPadding: PaddingValues =
        ProductDims.DefaultDims.productDetailsPriceContainerPadding,
    productSummaryNameHeight: Dp = ProductDims.DefaultDims.productSummaryNameHeight,
    productSummaryPriceHeight: Dp = ProductDims.DefaultDims.productSummaryPriceHeight,
): ProductDims {
    // Passes every parameter by name, so the createDims parameter order, which differs from the
    // order declared on ProductDims, cannot swap two values of the same type. Calling
    // productDims(productCompactImageSize = 120.dp) therefore yields 120.dp for the compact image,
    // while every other measure is the value DefaultDims holds, such as 88.dp for both eligibility
    // icon sides and 1.52f for the aspect ratio. Nothing is remembered across recompositions, so
    // each call builds a new DimsData.
    return createDims(
        eligibilityIconWidth = eligibilityIconWidth,
        eligibilityIconHeight = eligibilityIconHeight,
        eligibilityLabelImageTextPadding = eligibilityLabelImageTextPadding,
        eligibilityLabelImageTitleTextPadding = eligibilityLabelImageTitleTextPadding,
        productCompactImageSize = productCompactImageSize,
        productDetailsImageAspectRatio = productDetailsImageAspectRatio,
        productDetailsDescriptionTextPadding = productDetailsDescriptionTextPadding,
        productDetailsDescriptionTextVerticalSpacing =
            productDetailsDescriptionTextVerticalSpacing,
        productDetailsNameAndBrandTextPadding = productDetailsNameAndBrandTextPadding,
        productDetailsNameAndBrandTextVerticalSpacing =
            productDetailsNameAndBrandTextVerticalSpacing,
        productDetailsDividerPadding = productDetailsDividerPadding,
        productDetailsPriceContainerPadding = productDetailsPriceContainerPadding,
        productSummaryNameHeight = productSummaryNameHeight,
        productSummaryPriceHeight = productSummaryPriceHeight,
    )
}
