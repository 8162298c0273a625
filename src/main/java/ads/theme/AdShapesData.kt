/*
 * Holds the single shape; equality follows the shape's own equals.
 */
package ads.theme

import androidx.compose.ui.graphics.Shape

internal data class AdShapesData(
    override val roundedImageAdShape: Shape
) : AdShapes
