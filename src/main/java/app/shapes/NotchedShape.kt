/*
 * Compose shape for a rounded rectangle with a pair of semicircular bites cut into two opposite
 * edges at the same offset. createOutline converts the dp settings to pixels, and buildPath traces
 * the outline clockwise from the top-left corner. Horizontal places the bites on the left and
 * right edges at notchPosition from the top. Vertical places them on the top and bottom edges at
 * notchPosition from the left. A zero notch radius gives a plain rounded rectangle.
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

/**
 * notchPosition is an absolute distance from the top or left edge, not a fraction, so it does not
 * follow the component's size.
 */
class NotchedShape(
    private val cornerRadius: Dp = 8.dp,
    private val notchRadius: Dp = 16.dp,
    private val notchPosition: Dp = 150.dp,
    private val orientation: Orientation = Orientation.Horizontal
) : Shape {

    /**
     * Traces four corner arcs joined by straight edges and inserts a notch arc on the edges that
     * orientation selects. Nothing clamps the inputs. notchPosition minus and plus notchRadius
     * must stay between the corner arcs of the notched edges, or the outline folds back on itself.
     */
    private fun buildPath(size: Size, cornerRadiusPx: Float, notchRadiusPx: Float, notchPositionPx: Float): Path {
        val path = Path()

        path.apply {
            reset()
            // Top-left corner runs as a quarter arc from (0, cornerRadius) to (cornerRadius, 0).
            // On the empty path this arc also sets the starting point.
            arcTo(
                rect = Rect(
                    left = 0f,
                    top = 0f,
                    right = 2 * cornerRadiusPx,
                    bottom = 2 * cornerRadiusPx
                ),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )
            if (notchRadiusPx > 0 && orientation == Orientation.Vertical) {
                lineTo(notchPositionPx - notchRadiusPx, 0f)
                // Top bite: the circle is centred on the top edge at x = notchPosition. The
                // negative sweep runs from its left point down through (notchPosition,
                // notchRadius) to its right point, so the bite cuts into the shape.
                arcTo(
                    rect = Rect(
                        left = notchPositionPx - notchRadiusPx,
                        top = -notchRadiusPx,
                        right = notchPositionPx + notchRadiusPx,
                        bottom = notchRadiusPx
                    ),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false
                )
            }

            // Top-right corner runs from (width - cornerRadius, 0) to (width, cornerRadius).
            lineTo(size.width - cornerRadiusPx, 0f)
            arcTo(
                rect = Rect(
                    left = size.width - 2 * cornerRadiusPx,
                    top = 0f,
                    right = size.width,
                    bottom = 2 * cornerRadiusPx
                ),
                startAngleDegrees = 270f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            if (notchRadiusPx > 0 && orientation == Orientation.Horizontal) {
                lineTo(size.width, notchPositionPx - notchRadiusPx)

                // Right bite, centred at (width, notchPosition). For a 300 x 200 px box with
                // position 150 px and radius 16 px, it runs from (300, 134) inward to (284, 150)
                // and back out at (300, 166).
                arcTo(
                    rect = Rect(
                        left = size.width - notchRadiusPx,
                        top = notchPositionPx - notchRadiusPx,
                        right = size.width + notchRadiusPx,
                        bottom = notchPositionPx + notchRadiusPx
                    ),
                    startAngleDegrees = 270f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false
                )
            }

            // Bottom-right corner ends at (width - cornerRadius, height), where the outline turns
            // leftward.
            lineTo(size.width, size.height - cornerRadiusPx)
            arcTo(
                rect = Rect(
                    left = size.width - 2 * cornerRadiusPx,
                    top = size.height - 2 * cornerRadiusPx,
                    right = size.width,
                    bottom = size.height
                ),
                startAngleDegrees = 0f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            if (notchRadiusPx > 0 && orientation == Orientation.Vertical) {
                lineTo(notchPositionPx + notchRadiusPx, size.height)
                // Bottom bite mirrors the top one. It is traced right to left because the outline
                // now runs leftward along the bottom edge.
                arcTo(
                    rect = Rect(
                        left = notchPositionPx - notchRadiusPx,
                        top = size.height - notchRadiusPx,
                        right = notchPositionPx + notchRadiusPx,
                        bottom = size.height + notchRadiusPx
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false
                )
            }

            lineTo(cornerRadiusPx, size.height)
            arcTo(
                rect = Rect(
                    left = 0f,
                    top = size.height - 2 * cornerRadiusPx,
                    right = 2 * cornerRadiusPx,
                    bottom = size.height
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            if (notchRadiusPx > 0 && orientation == Orientation.Horizontal) {
                lineTo(0f, notchPositionPx + notchRadiusPx)
                // Left bite, centred at (0, notchPosition), is traced upward from (0,
                // notchPosition + notchRadius) through (notchRadius, notchPosition), mirroring the
                // right bite.
                arcTo(
                    rect = Rect(
                        left = -notchRadiusPx,
                        top = notchPositionPx - notchRadiusPx,
                        right = notchRadiusPx,
                        bottom = notchPositionPx + notchRadiusPx
                    ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = -180f,
                    forceMoveTo = false
                )
            }
            // Reaches the starting point (0, cornerRadius). close() then ends the contour there.
            lineTo(0f, cornerRadiusPx)
            close()

        }
        return path
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // size arrives in pixels already, so only the three dp settings need converting, all with
        // the same density.
        val path = buildPath(
            size,
            with(density) { cornerRadius.toPx() },
            with(density) { notchRadius.toPx() },
            with(density) { notchPosition.toPx() }
        )
        return Outline.Generic(path)
    }
}
