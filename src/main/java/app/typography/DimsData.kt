/*
 * Holds the 14 product layout measures in one immutable object built by createDims: sizes in Dp,
 * paddings as PaddingValues and one aspect ratio as Float. equals, hashCode and toString each
 * visit the fields in constructor order. equals and hashCode read the same set, so equal instances
 * hash alike. The Float is the one field that is compared and hashed differently from the rest.
 */
package app.typography

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

/** Immutable implementation of [ProductDims]. */
internal class DimsData internal constructor(
    override val eligibilityIconWidth: Dp,
    override val eligibilityIconHeight: Dp,
    override val eligibilityLabelImageTextPadding: Dp,
    override val eligibilityLabelImageTitleTextPadding: Dp,
    override val productCompactImageSize: Dp,
    override val productDetailsImageAspectRatio: Float,
    override val productDetailsDescriptionTextPadding: PaddingValues,
    override val productDetailsDescriptionTextVerticalSpacing: Dp,
    override val productDetailsNameAndBrandTextPadding: PaddingValues,
    override val productDetailsNameAndBrandTextVerticalSpacing: Dp,
    override val productDetailsDividerPadding: PaddingValues,
    override val productDetailsPriceContainerPadding: PaddingValues,
    override val productSummaryNameHeight: Dp,
    override val productSummaryPriceHeight: Dp,
) : ProductDims {
    /**
     * Returns true for the same reference. Returns false for anything that is not a DimsData, even
     * another ProductDims with identical values. Otherwise compares field by field and stops at
     * the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DimsData) return false
        val that = other

        if ( this.eligibilityIconWidth != that.eligibilityIconWidth) return false
        if ( this.eligibilityIconHeight != that.eligibilityIconHeight) return false
        if ( this.eligibilityLabelImageTextPadding != that.eligibilityLabelImageTextPadding) return false
        if ( this.eligibilityLabelImageTitleTextPadding != that.eligibilityLabelImageTitleTextPadding) return false
        if ( this.productCompactImageSize != that.productCompactImageSize) return false
        // compareTo is used for the Float so that NaN matches NaN and 0.0f differs from -0.0f.
        // That agrees with Float.hashCode, which hashes the bit pattern, so the equals and
        // hashCode contract holds even for those values. A plain != on two NaNs would report them
        // unequal.
        if ( this.productDetailsImageAspectRatio.compareTo(that.productDetailsImageAspectRatio) != 0) return false
        if ( this.productDetailsDescriptionTextPadding != that.productDetailsDescriptionTextPadding) return false
        if ( this.productDetailsDescriptionTextVerticalSpacing != that.productDetailsDescriptionTextVerticalSpacing) return false
        if ( this.productDetailsNameAndBrandTextPadding != that.productDetailsNameAndBrandTextPadding) return false
        if ( this.productDetailsNameAndBrandTextVerticalSpacing != that.productDetailsNameAndBrandTextVerticalSpacing) return false
        if ( this.productDetailsDividerPadding != that.productDetailsDividerPadding) return false
        if ( this.productDetailsPriceContainerPadding != that.productDetailsPriceContainerPadding) return false
        if ( this.productSummaryNameHeight != that.productSummaryNameHeight) return false
        if ( this.productSummaryPriceHeight != that.productSummaryPriceHeight) return false
        return true
    }
    /**
     * Combines field hashes with the multiplier 31 in constructor order. For example, widths
     * hashing to 5 and 7 give 31 * 5 + 7 = 162 after two steps; later steps keep multiplying, and
     * Int overflow wraps.
     */
    override fun hashCode(): Int {
        var result: Int = this.eligibilityIconWidth.hashCode()
        result = 31 * result + this.eligibilityIconHeight.hashCode()
        result = 31 * result + this.eligibilityLabelImageTextPadding.hashCode()
        result = 31 * result + this.eligibilityLabelImageTitleTextPadding.hashCode()
        result = 31 * result + this.productCompactImageSize.hashCode()
        // Float.hashCode hashes the bit pattern, which matches the compareTo test in equals.
        result = 31 * result + this.productDetailsImageAspectRatio.hashCode()
        result = 31 * result + this.productDetailsDescriptionTextPadding.hashCode()
        result = 31 * result + this.productDetailsDescriptionTextVerticalSpacing.hashCode()
        result = 31 * result + this.productDetailsNameAndBrandTextPadding.hashCode()
        result = 31 * result + this.productDetailsNameAndBrandTextVerticalSpacing.hashCode()
        result = 31 * result + this.productDetailsDividerPadding.hashCode()
        result = 31 * result + this.productDetailsPriceContainerPadding.hashCode()
        result = 31 * result + this.productSummaryNameHeight.hashCode()
        result = 31 * result + this.productSummaryPriceHeight.hashCode()
        return result
    }
    /**
     * Produces a single line listing every field with its value; Dp and PaddingValues values print
     * through their own toString.
     */
    override fun toString(): String {
        return buildString {
            // The label is a fixed literal, so it does not follow the class name.
            append("SwiftlyProductsDimsData(")
            append("eligibilityIconWidth=").append(eligibilityIconWidth).append(", ")
            append("eligibilityIconHeight=").append(eligibilityIconHeight).append(", ")
            append("eligibilityLabelImageTextPadding=").append(eligibilityLabelImageTextPadding).append(", ")
            append("eligibilityLabelImageTitleTextPadding=").append(eligibilityLabelImageTitleTextPadding).append(", ")
            append("productCompactImageSize=").append(productCompactImageSize).append(", ")
            append("productDetailsImageAspectRatio=").append(productDetailsImageAspectRatio).append(", ")
            append("productDetailsDescriptionTextPadding=").append(productDetailsDescriptionTextPadding).append(", ")
            append("productDetailsDescriptionTextVerticalSpacing=").append(productDetailsDescriptionTextVerticalSpacing).append(", ")
            append("productDetailsNameAndBrandTextPadding=").append(productDetailsNameAndBrandTextPadding).append(", ")
            append("productDetailsNameAndBrandTextVerticalSpacing=").append(productDetailsNameAndBrandTextVerticalSpacing).append(", ")
            append("productDetailsDividerPadding=").append(productDetailsDividerPadding).append(", ")
            append("productDetailsPriceContainerPadding=").append(productDetailsPriceContainerPadding).append(", ")
            append("productSummaryNameHeight=").append(productSummaryNameHeight).append(", ")
            // No separator follows the last field.
            append("productSummaryPriceHeight=").append(productSummaryPriceHeight)
            append(")")
        }
    }
}
