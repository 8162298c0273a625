/*
 * Declares the three shapes the theme exposes, with defaults held in the DEFAULT companion.
 */
package app.ui2

import androidx.compose.ui.graphics.Shape

interface FrameworkShapes {

    val bottomSheet: Shape
    val swiftlyIndexItem: Shape
    val swiftlyKeyTile: Shape

    companion object DEFAULT :
        FrameworkShapes by createShapes()
}
