package rebates.theme

import androidx.compose.foundation.layout.PaddingValues as p_2
import androidx.compose.ui.unit.Dp

/**
 * RebateDimensionsData.equals rejects every other implementation, so this companion never equals a
 * data instance, even one holding the same values.
 */
public interface RebateDimensions {
    public val shapeCornerRadius: Dp
    public val shapeNotchRadius: Dp
    public val shapeBorder: Dp
    public val aspectRatio: Float
    public val elevation: Dp
    public val topSectionPadding: p_2
    public val bottomSectionPadding: p_2
    public val countHeaderPadding: p_2
    public val detailsAlertIconSize: Dp
    public val detailsAlertIconPaddingValues: p_2
    public val detailsAlertTextPaddingValues: p_2
    public val detailsAlertPaddingValues: p_2
    public val detailsLinkEmailPaddingValues: p_2

    // The companion serves the default dimensions from createRebateDimensions().
    public companion object DefaultDimensions : RebateDimensions {
        /**
         * Built once, on first access to the companion, from the createRebateDimensions defaults.
         * Its notch radius is therefore 8, not the 16 that composeRebateDimensions defaults to.
         */
        private val dimensions: RebateDimensions = createRebateDimensions()
        override val shapeCornerRadius: Dp get() = dimensions.shapeCornerRadius
        override val shapeNotchRadius: Dp get() = dimensions.shapeNotchRadius
        override val shapeBorder: Dp get() = dimensions.shapeBorder
        override val aspectRatio: Float get() = dimensions.aspectRatio
        override val elevation: Dp get() = dimensions.elevation
        override val topSectionPadding: p_2 get() = dimensions.topSectionPadding
        override val bottomSectionPadding: p_2 get() = dimensions.bottomSectionPadding
        override val countHeaderPadding: p_2 get() = dimensions.countHeaderPadding
        override val detailsAlertIconSize: Dp get() = dimensions.detailsAlertIconSize
        override val detailsAlertIconPaddingValues: p_2 get() = dimensions.detailsAlertIconPaddingValues
        override val detailsAlertTextPaddingValues: p_2 get() = dimensions.detailsAlertTextPaddingValues
        override val detailsAlertPaddingValues: p_2 get() = dimensions.detailsAlertPaddingValues
        override val detailsLinkEmailPaddingValues: p_2 get() = dimensions.detailsLinkEmailPaddingValues
    }
}
