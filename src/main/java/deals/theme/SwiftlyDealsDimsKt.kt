package deals.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Builds the deals dims; each omitted value takes its default. */
fun createDims(
    dealItemPadding: Dp = 16.dp,
    spacerHeight: Dp = 8.dp,
    dealImageSize: Dp = 80.dp,
    dealImageBorderWidth: Dp = 1.dp,
    warningHeaderBorderWidth: Dp = 1.dp,
    warningHeaderPadding: Dp = 16.dp,
    categorySelectionVerticalPadding: Dp = 8.dp,
    categorySelectionSpacing: Dp = 8.dp,
    categoryChipHorizontalPadding: Dp = 16.dp,
    categoryChipVerticalPadding: Dp = 8.dp,
): SwiftlyDealsDims = SwiftlyDealsDimsData(
    dealItemPadding = dealItemPadding,
    spacerHeight = spacerHeight,
    dealImageSize = dealImageSize,
    dealImageBorderWidth = dealImageBorderWidth,
    warningHeaderBorderWidth = warningHeaderBorderWidth,
    warningHeaderPadding = warningHeaderPadding,
    categorySelectionVerticalPadding = categorySelectionVerticalPadding,
    categorySelectionSpacing = categorySelectionSpacing,
    categoryChipHorizontalPadding = categoryChipHorizontalPadding,
    categoryChipVerticalPadding = categoryChipVerticalPadding,
)
