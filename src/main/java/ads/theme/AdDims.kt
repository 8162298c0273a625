package ads.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.composables.FrameworkDims

/**
 * Spacing and sizes used by ad components.
 */
interface AdDims {

    val listCollectionAdHorizontalSpacing: Dp
    val horizontalPagerIndicatorPadding: Dp
    val roundedImageAdCornerRadius: Dp
    /** The inset of a rounded image ad: its corner radius, so the rounding cuts no image. */
    val imagePadding: Dp get() = roundedImageAdCornerRadius
    val layoutAdItemSpacing: Dp

    companion object Default : AdDims {

        /**
         * Built once, when Default is first touched. layoutAdItemSpacing is read from
         * FrameworkDims at that moment and never follows a theme.
         */
        private val dims = createDefaultAdDims(
            horizontalPagerIndicatorPadding = 0.dp,
            layoutAdItemSpacing = FrameworkDims.itemSpacing(),
            listCollectionAdHorizontalSpacing = 16.dp,
            roundedImageAdCornerRadius = 16.dp,
        )

        /**
         * The getters forward to dims, so Default can serve as the LocalDims fallback.
         */
        override val listCollectionAdHorizontalSpacing: Dp get() = dims.listCollectionAdHorizontalSpacing
        override val horizontalPagerIndicatorPadding: Dp get() = dims.horizontalPagerIndicatorPadding
        override val roundedImageAdCornerRadius: Dp get() = dims.roundedImageAdCornerRadius
        override val layoutAdItemSpacing: Dp get() = dims.layoutAdItemSpacing
    }
}
