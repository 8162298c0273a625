/*
 * Stores four AdDims sizes; imagePadding stays the interface getter, equal to
 * roundedImageAdCornerRadius.
 */
package ads.theme

import androidx.compose.ui.unit.Dp

internal data class AdDimsData(
    override val horizontalPagerIndicatorPadding: Dp,
    override val layoutAdItemSpacing: Dp,
    override val listCollectionAdHorizontalSpacing: Dp,
    override val roundedImageAdCornerRadius: Dp
) : AdDims
