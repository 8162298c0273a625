package shapes

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Half of an ellipse that fills the bounds: with no rotation its flat side lies on the start edge and it bulges towards
 * the end; rotated 180 degrees it mirrors that, flat on the end edge (the notches at both ends of a card's divider).
 */
class SemiCircleShape(private val rotation: Float = 0f) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val mirrored = rotation % 360f == 180f
        val oval = if (mirrored) Rect(0f, 0f, 2 * size.width, size.height) else Rect(-size.width, 0f, size.width, size.height)
        val path = Path().apply {
            arcTo(oval, if (mirrored) 90f else -90f, 180f, forceMoveTo = true)
            close()
        }
        return Outline.Generic(path)
    }
}
