/*
 * Declares the spacing and size values of the deals screens. The companion object Default is
 * itself a SwiftlyDealsDims, so the name SwiftlyDealsDims can be passed wherever the interface is
 * expected. Each of its ten getters forwards to one set built by createDims().
 */
package deals.theme

import androidx.compose.ui.unit.Dp

interface SwiftlyDealsDims {
    val dealItemPadding: Dp
    val spacerHeight: Dp
    val dealImageSize: Dp
    val dealImageBorderWidth: Dp
    val warningHeaderBorderWidth: Dp
    val warningHeaderPadding: Dp
    val categorySelectionVerticalPadding: Dp
    val categorySelectionSpacing: Dp
    val categoryChipHorizontalPadding: Dp
    val categoryChipVerticalPadding: Dp

    companion object Default : SwiftlyDealsDims {
        /**
         * Computed once, when the companion is initialized, so every getter reads the same
         * instance.
         */
        private val values = createDims()

        override val dealItemPadding: Dp get() = values.dealItemPadding
        override val spacerHeight: Dp get() = values.spacerHeight
        override val dealImageSize: Dp get() = values.dealImageSize
        override val dealImageBorderWidth: Dp get() = values.dealImageBorderWidth
        override val warningHeaderBorderWidth: Dp get() = values.warningHeaderBorderWidth
        override val warningHeaderPadding: Dp get() = values.warningHeaderPadding
        override val categorySelectionVerticalPadding: Dp get() = values.categorySelectionVerticalPadding
        override val categorySelectionSpacing: Dp get() = values.categorySelectionSpacing
        override val categoryChipHorizontalPadding: Dp get() = values.categoryChipHorizontalPadding
        override val categoryChipVerticalPadding: Dp get() = values.categoryChipVerticalPadding
    }
}
