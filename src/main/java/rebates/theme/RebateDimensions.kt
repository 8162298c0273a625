/*
 * Declares the sizes, paddings and aspect ratio that rebate UI reads, and gives the interface a
 * ready default through its companion. The companion is named DefaultDimensions and implements the
 * interface, so the bare name RebateDimensions can be passed wherever an instance is expected.
 * Each companion getter forwards to one instance that is built when the companion is first
 * initialized, so every read returns the same values.
 */
package rebates.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

/**
 * Every member is a read-only val with no default, so an implementation must supply all thirteen.
 * The shown implementations are RebateDimensionsData, built by the two factories in this package,
 * and the companion below.
 */
public interface RebateDimensions {
    public val shapeCornerRadius: Dp
    public val shapeNotchRadius: Dp
    public val shapeBorder: Dp
    public val aspectRatio: Float
    public val elevation: Dp
    public val topSectionPadding: PaddingValues
    public val bottomSectionPadding: PaddingValues
    public val countHeaderPadding: PaddingValues
    public val detailsAlertIconSize: Dp
    public val detailsAlertIconPaddingValues: PaddingValues
    public val detailsAlertTextPaddingValues: PaddingValues
    public val detailsAlertPaddingValues: PaddingValues
    public val detailsLinkEmailPaddingValues: PaddingValues

    // The companion serves the default dimensions from createRebateDimensions().
    public companion object DefaultDimensions : RebateDimensions {
        /**
         * Built with every factory parameter left at its default, so changing a default in
         * createRebateDimensions also changes what DefaultDimensions returns.
         */
        private val dimensions: RebateDimensions = createRebateDimensions()
        override val shapeCornerRadius: Dp get() = dimensions.shapeCornerRadius
        override val shapeNotchRadius: Dp get() = dimensions.shapeNotchRadius
        override val shapeBorder: Dp get() = dimensions.shapeBorder
        override val aspectRatio: Float get() = dimensions.aspectRatio
        override val elevation: Dp get() = dimensions.elevation
        override val topSectionPadding: PaddingValues get() = dimensions.topSectionPadding
        override val bottomSectionPadding: PaddingValues get() = dimensions.bottomSectionPadding
        override val countHeaderPadding: PaddingValues get() = dimensions.countHeaderPadding
        override val detailsAlertIconSize: Dp get() = dimensions.detailsAlertIconSize
        override val detailsAlertIconPaddingValues: PaddingValues get() = dimensions.detailsAlertIconPaddingValues
        override val detailsAlertTextPaddingValues: PaddingValues get() = dimensions.detailsAlertTextPaddingValues
        override val detailsAlertPaddingValues: PaddingValues get() = dimensions.detailsAlertPaddingValues
        override val detailsLinkEmailPaddingValues: PaddingValues get() = dimensions.detailsLinkEmailPaddingValues
    }
}
