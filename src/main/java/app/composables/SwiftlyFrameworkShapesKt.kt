/*
 * Builds SwiftlyFrameworkShapes values: createShapes packs five shapes into a private data class,
 * each parameter with a fixed default. The composable swiftlyFrameworkShapes forwards to it,
 * taking its defaults from the SwiftlyFrameworkShapes companion, which is itself built by
 * createShapes. The default bottom sheet rounds only its top two corners, by the
 * SwiftlyFrameworkDims companion's bottomSheetTopCornerRounding, and leaves the bottom corners
 * square.
 */
package app.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Three of createShapes' parameters carry a Shape suffix that these properties drop, for example
 * swiftlyIndexItemShape fills swiftlyIndexItem. As a data class, two sets built from equal shapes
 * compare equal.
 */
private data class SwiftlyFrameworkShapesData(
    override val bottomSheet: Shape,
    override val pickerItemSelected: Shape,
    override val swiftlyIndexItem: Shape,
    override val swiftlyKeyTile: Shape,
    override val swiftlyTag: Shape,
) : SwiftlyFrameworkShapes

/**
 * Creates a default implementation of [SwiftlyFrameworkShapes].
 */
public fun createShapes(
    bottomSheet: Shape = RoundedCornerShape(
        topStart = SwiftlyFrameworkDims.bottomSheetTopCornerRounding,
        topEnd = SwiftlyFrameworkDims.bottomSheetTopCornerRounding,
        bottomEnd = 0.dp,
        bottomStart = 0.dp,
    ),
    pickerItemSelected: Shape = RoundedCornerShape(8.dp),
    swiftlyIndexItemShape: Shape = RectangleShape,
    swiftlyKeyTileShape: Shape = RoundedCornerShape(8.dp),
    swiftlyTagShape: Shape = RoundedCornerShape(4.dp),
): SwiftlyFrameworkShapes = SwiftlyFrameworkShapesData(
    bottomSheet = bottomSheet,
    pickerItemSelected = pickerItemSelected,
    swiftlyIndexItem = swiftlyIndexItemShape,
    swiftlyKeyTile = swiftlyKeyTileShape,
    swiftlyTag = swiftlyTagShape,
)

/**
 * With no arguments it returns shapes equal to the companion's defaults. Overriding one shape
 * keeps the other four from the companion.
 */
@Composable
/**
 * Provides access to [SwiftlyFrameworkShapes]. If no custom shapes are provided, default values are used.
 */
public fun swiftlyFrameworkShapes(
    bottomSheet: Shape = SwiftlyFrameworkShapes.bottomSheet,
    pickerItemSelected: Shape = SwiftlyFrameworkShapes.pickerItemSelected,
    swiftlyIndexItemShape: Shape = SwiftlyFrameworkShapes.swiftlyIndexItem,
    swiftlyKeyTileShape: Shape = SwiftlyFrameworkShapes.swiftlyKeyTile,
    swiftlyTagShape: Shape = SwiftlyFrameworkShapes.swiftlyTag,
): SwiftlyFrameworkShapes = createShapes(
    bottomSheet = bottomSheet,
    pickerItemSelected = pickerItemSelected,
    swiftlyIndexItemShape = swiftlyIndexItemShape,
    swiftlyKeyTileShape = swiftlyKeyTileShape,
    swiftlyTagShape = swiftlyTagShape,
)
