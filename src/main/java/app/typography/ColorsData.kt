/*
 * Holds the 21 product colors as one immutable value and gives it value semantics: equals,
 * hashCode and toString each walk the fields in constructor order. Instances come only through the
 * internal constructor, so code outside the module sees them as ProductColors. equals and hashCode
 * read the same fields, so two instances that compare equal also hash alike, which keeps them
 * usable as hash keys.
 */
package app.typography

import androidx.compose.ui.graphics.Color

/**
 * Every property is a read-only val set once by the constructor, so an instance never changes
 * after it is built. Adding a color means adding it here and also to equals, hashCode and
 * toString; otherwise two instances that differ only in the new color would compare equal.
 */
internal class ColorsData internal constructor(
    override val prefixPriceColorText: Color,
    override val priceColorText: Color,
    override val priceAccentColorText: Color,
    override val priceSecondaryColorText: Color,
    override val fillEligibilityDetails: Color,
    override val textEligibility: Color,
    override val fillProductDetails: Color,
    override val fillProductDetailsImage: Color,
    override val fillPagerIndicatorSelected: Color,
    override val fillPagerIndicatorUnselected: Color,
    override val fillAddToListIconTint: Color,
    override val fillAddedToListIconTint: Color,
    override val fillProductDetailsNameAndBrand: Color,
    override val textProductDetailsName: Color,
    override val textProductDetailsBrand: Color,
    override val decorationProductDetailsStroke: Color,
    override val fillProductDetailsDescription: Color,
    override val textProductDetailsDescription: Color,
    override val textProductDetailsDescriptionHeader: Color,
    override val productSummaryBorderColor: Color,
    override val fillMixAndMatch: Color,
) : ProductColors {
    /**
     * Two instances are equal only when both are ColorsData and all 21 colors match. Any other
     * ProductColors with the very same colors is never equal, because the type check
     * rejects it first.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference is equal at once, which skips the 21 comparisons.
        if (this === other) return true
        if (other !is ColorsData) return false
        // After the type check, other is smart-cast to ColorsData, so that reads its properties
        // without an explicit cast.
        val that = other

        // Fields are compared in constructor order, and the first mismatch returns false, so later
        // colors are never read. Color is a value class, so != compares the packed color values
        // rather than references.
        if ( this.prefixPriceColorText != that.prefixPriceColorText) return false
        if ( this.priceColorText != that.priceColorText) return false
        if ( this.priceAccentColorText != that.priceAccentColorText) return false
        if ( this.priceSecondaryColorText != that.priceSecondaryColorText) return false
        if ( this.fillEligibilityDetails != that.fillEligibilityDetails) return false
        if ( this.textEligibility != that.textEligibility) return false
        if ( this.fillProductDetails != that.fillProductDetails) return false
        if ( this.fillProductDetailsImage != that.fillProductDetailsImage) return false
        if ( this.fillPagerIndicatorSelected != that.fillPagerIndicatorSelected) return false
        if ( this.fillPagerIndicatorUnselected != that.fillPagerIndicatorUnselected) return false
        if ( this.fillAddToListIconTint != that.fillAddToListIconTint) return false
        if ( this.fillAddedToListIconTint != that.fillAddedToListIconTint) return false
        if ( this.fillProductDetailsNameAndBrand != that.fillProductDetailsNameAndBrand) return false
        if ( this.textProductDetailsName != that.textProductDetailsName) return false
        if ( this.textProductDetailsBrand != that.textProductDetailsBrand) return false
        if ( this.decorationProductDetailsStroke != that.decorationProductDetailsStroke) return false
        if ( this.fillProductDetailsDescription != that.fillProductDetailsDescription) return false
        if ( this.textProductDetailsDescription != that.textProductDetailsDescription) return false
        if ( this.textProductDetailsDescriptionHeader != that.textProductDetailsDescriptionHeader) return false
        if ( this.productSummaryBorderColor != that.productSummaryBorderColor) return false
        if ( this.fillMixAndMatch != that.fillMixAndMatch) return false
        // Reached only when all 21 colors matched.
        return true
    }
    /**
     * Folds each color's hash in the same order as equals, multiplying the running result by 31
     * before adding the next one. With two colors hashing to 1 and 2, the result would be 31 * 1 +
     * 2 = 33. Int overflow simply wraps, and the value stays deterministic.
     */
    override fun hashCode(): Int {
        var result: Int = this.prefixPriceColorText.hashCode()
        // Reordering these lines changes every hash value but not correctness, as long as every
        // field that equals reads is still folded in.
        result = 31 * result + this.priceColorText.hashCode()
        result = 31 * result + this.priceAccentColorText.hashCode()
        result = 31 * result + this.priceSecondaryColorText.hashCode()
        result = 31 * result + this.fillEligibilityDetails.hashCode()
        result = 31 * result + this.textEligibility.hashCode()
        result = 31 * result + this.fillProductDetails.hashCode()
        result = 31 * result + this.fillProductDetailsImage.hashCode()
        result = 31 * result + this.fillPagerIndicatorSelected.hashCode()
        result = 31 * result + this.fillPagerIndicatorUnselected.hashCode()
        result = 31 * result + this.fillAddToListIconTint.hashCode()
        result = 31 * result + this.fillAddedToListIconTint.hashCode()
        result = 31 * result + this.fillProductDetailsNameAndBrand.hashCode()
        result = 31 * result + this.textProductDetailsName.hashCode()
        result = 31 * result + this.textProductDetailsBrand.hashCode()
        result = 31 * result + this.decorationProductDetailsStroke.hashCode()
        result = 31 * result + this.fillProductDetailsDescription.hashCode()
        result = 31 * result + this.textProductDetailsDescription.hashCode()
        result = 31 * result + this.textProductDetailsDescriptionHeader.hashCode()
        result = 31 * result + this.productSummaryBorderColor.hashCode()
        result = 31 * result + this.fillMixAndMatch.hashCode()
        return result
    }
    /**
     * Builds a single line that names each property and its value in constructor order, separated
     * by commas.
     */
    override fun toString(): String {
        return buildString {
            // The prefix is a fixed string literal, not derived from the class name, so renaming
            // the class leaves the printed label unchanged.
            append("SwiftlyProductsColorsData(")
            append("prefixPriceColorText=").append(prefixPriceColorText).append(", ")
            append("priceColorText=").append(priceColorText).append(", ")
            append("priceAccentColorText=").append(priceAccentColorText).append(", ")
            append("priceSecondaryColorText=").append(priceSecondaryColorText).append(", ")
            append("fillEligibilityDetails=").append(fillEligibilityDetails).append(", ")
            append("textEligibility=").append(textEligibility).append(", ")
            append("fillProductDetails=").append(fillProductDetails).append(", ")
            append("fillProductDetailsImage=").append(fillProductDetailsImage).append(", ")
            append("fillPagerIndicatorSelected=").append(fillPagerIndicatorSelected).append(", ")
            append("fillPagerIndicatorUnselected=").append(fillPagerIndicatorUnselected).append(", ")
            append("fillAddToListIconTint=").append(fillAddToListIconTint).append(", ")
            append("fillAddedToListIconTint=").append(fillAddedToListIconTint).append(", ")
            append("fillProductDetailsNameAndBrand=").append(fillProductDetailsNameAndBrand).append(", ")
            append("textProductDetailsName=").append(textProductDetailsName).append(", ")
            append("textProductDetailsBrand=").append(textProductDetailsBrand).append(", ")
            append("decorationProductDetailsStroke=").append(decorationProductDetailsStroke).append(", ")
            append("fillProductDetailsDescription=").append(fillProductDetailsDescription).append(", ")
            append("textProductDetailsDescription=").append(textProductDetailsDescription).append(", ")
            append("textProductDetailsDescriptionHeader=").append(textProductDetailsDescriptionHeader).append(", ")
            append("productSummaryBorderColor=").append(productSummaryBorderColor).append(", ")
            // The last property gets no trailing separator, so the text ends with its value and
            // then the closing parenthesis.
            append("fillMixAndMatch=").append(fillMixAndMatch)
            append(")")
        }
    }
}
