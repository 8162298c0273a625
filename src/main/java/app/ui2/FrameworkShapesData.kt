/*
 * Holds the three shapes as an internal data class implementing FrameworkShapes.
 */
package app.ui2

import androidx.compose.ui.graphics.Shape

internal data class FrameworkShapesData(
    override val bottomSheet: Shape,
    override val swiftlyIndexItem: Shape,
    override val swiftlyKeyTile: Shape,
) : FrameworkShapes
