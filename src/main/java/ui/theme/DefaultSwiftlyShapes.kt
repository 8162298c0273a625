/*
 * Groups four Compose Shape values behind SwiftlyShapes, with hand-written equals, hashCode and
 * toString that cover all four fields in one order.
 */
package ui.theme

import androidx.compose.ui.graphics.Shape

/**
 * The properties carry no override, so they belong only to this class and code typed as
 * SwiftlyShapes cannot read them.
 */
internal class DefaultSwiftlyShapes(
    val buttonShape: Shape,
    val inputFieldShape: Shape,
    val keyTileShape: Shape,
    val modalShape: Shape,
) : SwiftlyShapes {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Accepts only DefaultSwiftlyShapes, then defers to each Shape's own equals.
        if (other !is DefaultSwiftlyShapes) return false
        if (buttonShape != other.buttonShape) return false
        if (inputFieldShape != other.inputFieldShape) return false
        if (keyTileShape != other.keyTileShape) return false
        if (modalShape != other.modalShape) return false
        return true
    }

    override fun hashCode(): Int {
        var result = buttonShape.hashCode()
        result = result * 31 + inputFieldShape.hashCode()
        result = result * 31 + keyTileShape.hashCode()
        result = result * 31 + modalShape.hashCode()
        return result
    }

    override fun toString(): String =
        "DefaultSwiftlyShapes(buttonShape=$buttonShape, inputFieldShape=$inputFieldShape, " +
            "keyTileShape=$keyTileShape, modalShape=$modalShape)"
}
