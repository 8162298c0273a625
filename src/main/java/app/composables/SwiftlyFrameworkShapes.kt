/*
 * Declares five component shapes, and the companion delegates to createShapes(), so
 * SwiftlyFrameworkShapes.x reads a default shape.
 */
package app.composables

import androidx.compose.ui.graphics.Shape

public interface SwiftlyFrameworkShapes {
    public val bottomSheet: Shape

    public val swiftlyIndexItem: Shape

    public val swiftlyKeyTile: Shape

    public val pickerItemSelected: Shape

    public val swiftlyTag: Shape

    public companion object : SwiftlyFrameworkShapes by createShapes()
}
