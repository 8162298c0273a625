/*
 * Builds a SwiftlyShapes of rounded-corner shapes. The default radii come from the SwiftlyDimens
 * companion, with each Float converted to dp.
 */
package ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object SwiftlyShapesFactory {

    /**
     * Example: the default modalCornerRounding of 14f becomes RoundedCornerShape(14.dp). Any
     * argument may be any Shape, not only a rounded one.
     */
    fun create(
        buttonShape: Shape = RoundedCornerShape(SwiftlyDimens.buttonCornerRounding.dp),
        inputFieldShape: Shape = RoundedCornerShape(SwiftlyDimens.inputFieldCornerRounding.dp),
        keyTileShape: Shape = RoundedCornerShape(SwiftlyDimens.keyTileCornerRounding.dp),
        modalShape: Shape = RoundedCornerShape(SwiftlyDimens.modalCornerRounding.dp),
    ): SwiftlyShapes =
        DefaultSwiftlyShapes(
            buttonShape = buttonShape,
            inputFieldShape = inputFieldShape,
            keyTileShape = keyTileShape,
            modalShape = modalShape
        )
}
