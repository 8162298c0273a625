/*
 * Compose shape that fills its bounds with a row or column of ovals along the chosen axis, one per
 * spacing step. Each oval covers half its step and the full cross size. A zero spacing instead
 * yields one oval over the whole area.
 */
package app.shapes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DottedShape(
    private val orientation: Orientation,
    private val spacing: Dp
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline.Generic {
        val path = Path()

        val length = when (orientation) {
            Orientation.Horizontal -> size.width
            Orientation.Vertical -> size.height
        }

        // The dot count is the length divided by the spacing in pixels, rounded. A 300 px width
        // with 4 dp spacing at density 2.5 gives 300 / 10 = 30 dots.
        val number = if (spacing.value == 0f) 0 else (length / with(density) { spacing.toPx() }).roundToInt()
        // Each slot is length / number, here 10 px. If rounding gives 0 dots for a nonzero
        // spacing, the loop below draws nothing and the path stays empty.
        val sep = length / number

        // Each dot spans half a slot and leaves an equal gap. In the example, 5 px wide ovals sit
        // at x = 0, 10, ..., 290.
        val (width, height) = when (orientation) {
            Orientation.Horizontal -> Size((sep) / 2, size.height)
            Orientation.Vertical -> Size(size.width, (sep) / 2)
        }

        if (spacing.value == 0f) {
            // No spacing: a single oval covering the whole area
            path.addOval(Rect(Offset(0f, 0f), size))
        } else {
            for (i in 0 until number) {
                val offset = when (orientation) {
                    Orientation.Horizontal -> Offset(sep * i, 0f)
                    Orientation.Vertical -> Offset(0f, sep * i)
                }

                path.addOval(Rect(offset, Size(width, height)))
            }
        }

        path.close()

        return Outline.Generic(path)
    }
}
