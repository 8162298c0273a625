package app.productdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.product.ProductTag

/**
 * Configuration options for the product image gallery component.
 *
 * @property tagDataMapper Composable function that maps a ProductTag to TagData for rendering
 * @property tagShape Shape used for rendering tag backgrounds
 * @property imageBackgroundColor Background color for the parent box of the product image
 * @property pagerIndicatorSelectedColor Color for the currently selected page indicator dot
 * @property pagerIndicatorUnselectedColor Color for unselected page indicator dots
 * @property addToListButtonConfig Configuration for the add-to-list button
 * @property imageLoadingError Optional composable for image loading failures
 */
data class ProductImagesConfig(
    val tagDataMapper: @Composable (ProductTag) -> TagData,
    val tagShape: Shape,
    val imageBackgroundColor: Color,
    val pagerIndicatorSelectedColor: Color,
    val pagerIndicatorUnselectedColor: Color,
    val addToListButtonConfig: AddToListButtonConfig,
    val imageLoadingError: (@Composable (Throwable) -> Unit)?,
)
