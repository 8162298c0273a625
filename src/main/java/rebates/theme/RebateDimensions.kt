package rebates.theme

import b0.p_2

/**
 * RebateDimensionsData.equals rejects every other implementation, so this companion never equals a
 * data instance, even one holding the same values.
 */
public interface RebateDimensions {
    public val shapeCornerRadius: Float
    public val shapeNotchRadius: Float
    public val shapeBorder: Float
    public val aspectRatio: Float
    public val elevation: Float
    public val topSectionPadding: p_2
    public val bottomSectionPadding: p_2
    public val countHeaderPadding: p_2
    public val detailsAlertIconSize: Float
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
        override val shapeCornerRadius: Float get() = dimensions.shapeCornerRadius
        override val shapeNotchRadius: Float get() = dimensions.shapeNotchRadius
        override val shapeBorder: Float get() = dimensions.shapeBorder
        override val aspectRatio: Float get() = dimensions.aspectRatio
        override val elevation: Float get() = dimensions.elevation
        override val topSectionPadding: p_2 get() = dimensions.topSectionPadding
        override val bottomSectionPadding: p_2 get() = dimensions.bottomSectionPadding
        override val countHeaderPadding: p_2 get() = dimensions.countHeaderPadding
        override val detailsAlertIconSize: Float get() = dimensions.detailsAlertIconSize
        override val detailsAlertIconPaddingValues: p_2 get() = dimensions.detailsAlertIconPaddingValues
        override val detailsAlertTextPaddingValues: p_2 get() = dimensions.detailsAlertTextPaddingValues
        override val detailsAlertPaddingValues: p_2 get() = dimensions.detailsAlertPaddingValues
        override val detailsLinkEmailPaddingValues: p_2 get() = dimensions.detailsLinkEmailPaddingValues
    }
}
