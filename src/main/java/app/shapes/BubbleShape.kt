/*
 * Compose shape whose outline is a half-disc bubble drawn around the component's top-left corner.
 * The outline depends only on the constructor values and density, never on the component's size or
 * layout direction.
 */
package app.shapes

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class BubbleShape(
    private val height: Dp = 8.dp,
    private val radius: Dp = 16.dp,
    private val angle: Float = 0f
) : Shape {

    /**
     * Starts at the origin and lines down to (0, radius). The arc, centred on the origin, sweeps
     * 180 degrees counterclockwise on screen from angle + 90. A line to (0, height) follows, and
     * close returns to the origin. With angle 0, radius 32 px and height 16 px, the arc runs from
     * (0, 32) through (32, 0) to (0, -32), so the bubble reaches above the top edge.
     */
    private fun buildPath(height: Float, radius: Float, angle: Float): Path {
        val path = Path()
        path.apply {
            lineTo(0f, radius)

            // forceMoveTo = false joins the current point to the arc start with a straight
            // segment. This matters when angle is non-zero, because the arc then no longer starts
            // at (0, radius).
            arcTo(
                rect = Rect(
                    left = -radius,
                    top = -radius,
                    right = radius,
                    bottom = radius
                ),
                startAngleDegrees = angle + 90f,
                sweepAngleDegrees = -180f,
                forceMoveTo = false
            )

            lineTo(0f, height)
            close()
        }

        return path
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val outline = buildPath(density.run { height.toPx() }, density.run { radius.toPx() }, angle)
        return Outline.Generic(outline)
    }
}
