/*
 * Builds FrameworkShapes values: createShapes supplies literal defaults usable anywhere, while
 * rememberShapes runs in composition and defaults each shape to the DEFAULT companion.
 */
package app.ui2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The bottom sheet rounds only its top two corners, by the FrameworkDims companion's
 * bottomSheetTopCornerRounding, so its bottom edge stays square.
 */
fun createShapes(
    bottomSheet: Shape = RoundedCornerShape(
        topStart = FrameworkDims.bottomSheetTopCornerRounding,
        topEnd = FrameworkDims.bottomSheetTopCornerRounding,
    ),
    swiftlyIndexItemShape: Shape = RectangleShape,
    swiftlyKeyTileShape: Shape = RoundedCornerShape(8.dp),
): FrameworkShapes = FrameworkShapesData(
    bottomSheet = bottomSheet,
    swiftlyIndexItem = swiftlyIndexItemShape,
    swiftlyKeyTile = swiftlyKeyTileShape,
)

/**
 * Returns a new FrameworkShapesData on each call; with no arguments it copies the three DEFAULT
 * shapes.
 */
@Composable
fun rememberShapes(
    bottomSheet: Shape = FrameworkShapes.DEFAULT.bottomSheet,
    swiftlyIndexItem: Shape = FrameworkShapes.DEFAULT.swiftlyIndexItem,
    swiftlyKeyTile: Shape = FrameworkShapes.DEFAULT.swiftlyKeyTile,
): FrameworkShapes = FrameworkShapesData(
    bottomSheet = bottomSheet,
    swiftlyIndexItem = swiftlyIndexItem,
    swiftlyKeyTile = swiftlyKeyTile,
)
