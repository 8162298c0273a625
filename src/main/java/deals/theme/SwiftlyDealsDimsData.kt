/*
 * Holds the ten dimensions as constructor properties implementing SwiftlyDealsDims; being
 * internal, it is seen outside this module only through the interface.
 */
package deals.theme

import androidx.compose.ui.unit.Dp

/**
 * As a data class, its equality and copy cover all ten values.
 */
internal data class SwiftlyDealsDimsData(
    override val dealItemPadding: Dp,
    override val spacerHeight: Dp,
    override val dealImageSize: Dp,
    override val dealImageBorderWidth: Dp,
    override val warningHeaderBorderWidth: Dp,
    override val warningHeaderPadding: Dp,
    override val categorySelectionVerticalPadding: Dp,
    override val categorySelectionSpacing: Dp,
    override val categoryChipHorizontalPadding: Dp,
    override val categoryChipVerticalPadding: Dp
) : SwiftlyDealsDims
