/*
 * Declares the product layout measures as an interface, adds read-only aliases that forward to
 * existing properties, and supplies a default instance through its companion. The companion builds
 * one ProductDims from createDims with no arguments and forwards every property to it, so
 * ProductDims.DefaultDims always reports the createDims defaults.
 */
package app.typography

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

interface ProductDims {

    val eligibilityLabelImageTitleTextPadding: Dp

    val eligibilityLabelImageTextPadding: Dp

    val eligibilityIconHeight: Dp

    val eligibilityIconWidth: Dp

    val productDetailsPriceContainerPadding: PaddingValues

    val productDetailsNameAndBrandTextPadding: PaddingValues

    val productCompactImageSize: Dp

    val productSummaryPriceHeight: Dp

    val productDetailsDividerPadding: PaddingValues

    val productDetailsDescriptionTextVerticalSpacing: Dp

    val productDetailsNameAndBrandTextVerticalSpacing: Dp

    val productDetailsImageAspectRatio: Float

    val productSummaryNameHeight: Dp

    val productDetailsDescriptionTextPadding: PaddingValues

    // The names the product summary and eligibilities composables read.
    val priceHeight: Dp get() = productSummaryPriceHeight
    /**
     * These aliases have bodies, so implementations need not override them. Each one reads the
     * property it forwards to; for example, productNameHeight gives 58.dp on the default instance.
     */
    val productNameHeight: Dp get() = productSummaryNameHeight
    val productEligibilityImageWidth: Dp get() = eligibilityIconWidth
    val productEligibilityImageHeight: Dp get() = eligibilityIconHeight

    /**
     * The default [ProductDims] instance.
     */
    companion object DefaultDims : ProductDims {
        /**
         * Created once when the companion is first initialized. createDims returns a DimsData
         * holding only vals, so the forwarding getters below return the same values on every read,
         * for example 88.dp for eligibilityIconWidth and 1.52f for productDetailsImageAspectRatio.
         */
        private val dims: ProductDims = createDims()
        override val eligibilityLabelImageTitleTextPadding: Dp get() = dims.eligibilityLabelImageTitleTextPadding
        override val eligibilityLabelImageTextPadding: Dp get() = dims.eligibilityLabelImageTextPadding
        override val eligibilityIconHeight: Dp get() = dims.eligibilityIconHeight
        override val eligibilityIconWidth: Dp get() = dims.eligibilityIconWidth
        override val productDetailsPriceContainerPadding: PaddingValues get() = dims.productDetailsPriceContainerPadding
        override val productDetailsNameAndBrandTextPadding: PaddingValues
            get() = dims.productDetailsNameAndBrandTextPadding
        override val productCompactImageSize: Dp get() = dims.productCompactImageSize
        override val productSummaryPriceHeight: Dp get() = dims.productSummaryPriceHeight
        override val productDetailsDividerPadding: PaddingValues get() = dims.productDetailsDividerPadding
        override val productDetailsDescriptionTextVerticalSpacing: Dp
            get() = dims.productDetailsDescriptionTextVerticalSpacing
        override val productDetailsNameAndBrandTextVerticalSpacing: Dp
            get() = dims.productDetailsNameAndBrandTextVerticalSpacing
        override val productDetailsImageAspectRatio: Float get() = dims.productDetailsImageAspectRatio
        override val productSummaryNameHeight: Dp get() = dims.productSummaryNameHeight
        override val productDetailsDescriptionTextPadding: PaddingValues
            get() = dims.productDetailsDescriptionTextPadding
    }
}
