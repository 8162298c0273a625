/*
 * Defines the set of named shapes, which has four stored slots and derived aliases. The companion
 * delegates to a single set built by createSwiftlyShapes from SwiftlyDims, so it works outside
 * composition. swiftlyShapes builds a set from the dims of the current composition instead.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Shape

@Stable
interface SwiftlyShapes {
    val buttonShape: Shape
    val inputFieldShape: Shape
    val keyTileShape: Shape
    val modalShape: Shape
    /**
     * Derived getters run on every access. capsule builds a new fully rounded shape each time, and
     * textField and button simply return stored slots.
     */
    val capsule: Shape get() = RoundedCornerShape(percent = 50)
    val textField: Shape get() = inputFieldShape
    val button: Shape get() = buttonShape

    companion object : SwiftlyShapes by createSwiftlyShapes()
}

/**
 * Reads SwiftlyDims directly and needs no composition, which makes it usable for the companion.
 */
fun createSwiftlyShapes(
    buttonShape: Shape = RoundedCornerShape(SwiftlyDims.buttonShape),
    inputFieldShape: Shape = RoundedCornerShape(SwiftlyDims.inputFieldShape),
    keyTileShape: Shape = RoundedCornerShape(SwiftlyDims.keyTileShape),
    modalShape: Shape = RoundedCornerShape(SwiftlyDims.modalShape)
): SwiftlyShapes = SwiftlyShapesData(
    buttonShape = buttonShape,
    inputFieldShape = inputFieldShape,
    keyTileShape = keyTileShape,
    modalShape = modalShape,
)

/**
 * Reads SwiftlyTheme.dims, so it can only be called during composition.
 */
@Composable
fun swiftlyShapes(
    buttonShape: Shape = RoundedCornerShape(SwiftlyTheme.dims.buttonShape),
    inputFieldShape: Shape = RoundedCornerShape(SwiftlyTheme.dims.inputFieldShape),
    keyTileShape: Shape = RoundedCornerShape(SwiftlyTheme.dims.keyTileShape),
    modalShape: Shape = RoundedCornerShape(SwiftlyTheme.dims.modalShape),
): SwiftlyShapes = SwiftlyShapesData(
    buttonShape = buttonShape,
    inputFieldShape = inputFieldShape,
    keyTileShape = keyTileShape,
    modalShape = modalShape,
)
