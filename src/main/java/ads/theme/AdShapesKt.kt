/*
 * Builds AdShapes values, each backed by AdShapesData. createDefaultAdShapes rounds corners by
 * AdDims.Default's 16 dp radius unless given a shape. createAdShapes wraps a given shape, and the
 * composable adShapes defaults to the provided theme shape.
 */
package ads.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

fun createDefaultAdShapes(
    roundedImageAdShape: Shape = RoundedCornerShape(AdDims.Default.roundedImageAdCornerRadius)
): AdShapes =
    createAdShapes(roundedImageAdShape)

fun createAdShapes(roundedImageAdShape: Shape): AdShapes =
    AdShapesData(roundedImageAdShape)

/**
 * Ad shapes with the default [roundedImageAdShape] taken from [AdsTheme.shapes].
 */
@Composable
fun adShapes(
    roundedImageAdShape: Shape = AdsTheme.shapes.roundedImageAdShape,
): AdShapes =
    AdShapesData(roundedImageAdShape)
