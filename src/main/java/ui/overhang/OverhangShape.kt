/*
 * Builds an oval outline with one corner squared off and rounded. A long arc of the bounding oval
 * covers most of the edge. The gap around the chosen diagonal is filled by two straight edges that
 * meet at a quarter circle of radius cornerRadiusInPixels. createOutline picks one of four path
 * builders from overhangDirection. Each builder swaps leading and trailing for Rtl, clamps
 * overhang, traces the arc, finds the arc's two end points with arcPoint and Point2.translate,
 * then draws the corner and closes. overhang, in degrees, lengthens the arc at both ends and so
 * shrinks the corner.
 */
package ui.overhang

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A [Shape] made of an arc of the bounding oval that is closed by a rounded
 * corner on the side given by its [OverhangDirection].
 */
class OverhangShape(
    private val cornerRadiusInPixels: Float,
    private val overhangDirection: OverhangDirection,
    private val overhang: Float
): Shape {
    /**
     * For a 100×100 size, overhang 0 and radius 10: the arc runs clockwise from 221° to 49°,
     * ending at (82.8, 87.7). A line goes left to (32.3, 87.7), the corner curves from (22.3,
     * 87.7) to (12.3, 77.7), and a line rises to the arc start at (12.3, 17.2).
     */
    private fun bottomLeadingPath(
        size: Size,
        cornerRadius: Float,
        layoutDirection: LayoutDirection?
    ): Path {
        // In Rtl the mirrored path is drawn instead.
        if (layoutDirection == LayoutDirection.Rtl) {
            // Passing null means the callee's own Rtl check cannot fire, so the two builders never
            // call each other in a loop.
            return bottomTrailingPath(size, cornerRadius, null)
        }

        // The overhang is clamped to ±20°.
        val overhangRadius = min(overhang, 20F).coerceAtLeast(-20F)

        val cx = size.width / 2F
        val cy = size.height / 2F

        return Path().apply {
            this.reset()

            // Angles follow arcTo's convention, clockwise from the positive x-axis with y pointing
            // down. Start 221 - o and sweep 188 + 2o end at 409 + o, that is 49 + o, so the
            // undrawn gap spans 172 - 2o degrees centred on 135°, the lower-left diagonal. On the
            // empty path this arc also sets the contour's starting point.
            arcTo(
                rect = Rect(
                    offset = Offset.Zero,
                    size = size
                ),
                startAngleDegrees = 181F - overhangRadius + 40F,
                sweepAngleDegrees = 188F + overhangRadius * 2F,
                forceMoveTo = false
            )

            // These are the same angles as the arc's start and end, so they give its two end
            // points relative to the centre. cx is the radius for both axes, so they land on the
            // arc only when width equals height.
            val sweepStart = arcPoint(
                angle = 221F - overhangRadius,
                radius = cx
            )

            val sweepEnd = arcPoint(
                angle = 181F + overhangRadius + 228F,
                radius = cx,
            )

            // translate moves each point in place from centre-relative to top-left-relative
            // coordinates; its return value is not needed.
            sweepStart.translate(cx, cy)
            sweepEnd.translate(cx, cy)

            // Square of side 2·cornerRadius whose left edge is at sweepStart.x and bottom edge at
            // sweepEnd.y, so its bottom-left corner is where the two straight edges would meet.
            val arcTopLeft = Offset(
                x = sweepStart.x,
                y = sweepEnd.y - cornerRadius * 2F
            )
            val arcBottomRight = Offset(
                x = sweepStart.x + cornerRadius * 2F,
                y = sweepEnd.y
            )

            // Horizontal edge along the arc end's y; the next arcTo adds the short segment left to
            // the corner arc's start at (sweepStart.x + r, sweepEnd.y).
            lineTo(
                x = sweepStart.x + cornerRadius * 2F,
                y = sweepEnd.y
            )

            // Runs from 90°, the bottom of the square's inscribed circle, to 180°, its left side,
            // forming the rounded bottom-leading corner.
            arcTo(
                rect = Rect(
                    topLeft = arcTopLeft,
                    bottomRight = arcBottomRight
                ),
                startAngleDegrees = 90F,
                sweepAngleDegrees = 90F,
                forceMoveTo = false
            )

            // Vertical edge up to the arc start, where close() ends the contour.
            lineTo(
                x = sweepStart.x,
                y = sweepStart.y
            )

            close()
        }
    }

    /**
     * Mirror of bottomLeadingPath. For 100×100, overhang 0 and radius 10: the arc runs 131° to
     * 319°, ending at (87.7, 17.2). The edge drops to (87.7, 67.7), the corner curves from (87.7,
     * 77.7) to (77.7, 87.7), and a line runs left to (17.2, 87.7).
     */
    private fun bottomTrailingPath(
        size: Size,
        cornerRadius: Float,
        layoutDirection: LayoutDirection?
    ): Path {
        if (layoutDirection == LayoutDirection.Rtl) {
            return bottomLeadingPath(size, cornerRadius, null)
        }

        val overhangRadius = min(overhang, 20F).coerceAtLeast(-20F)

        val cx = size.width / 2F
        val cy = size.height / 2F

        return Path().apply{
            this.reset()

            // Start 131 - o and end 319 + o leave a gap of 172 - 2o degrees centred on 45°, the
            // lower-right diagonal.
            arcTo(
                rect = Rect(
                    offset = Offset.Zero,
                    size = size
                ),
                startAngleDegrees = 181F - overhangRadius - 50F,
                sweepAngleDegrees = 188F + overhangRadius * 2F,
                forceMoveTo = false
            )

            val sweepStart = arcPoint(
                angle = 131F - overhangRadius,
                radius = cx
            )

            val sweepEnd = arcPoint(
                angle = 181F + overhangRadius + 138F,
                radius = cx,
            )

            sweepStart.translate(cx, cy)
            sweepEnd.translate(cx, cy)

            // Corner square with its right edge at sweepEnd.x and its bottom at sweepStart.y.
            val arcTopLeft = Offset(
                x = sweepEnd.x - cornerRadius * 2F,
                y = sweepStart.y - cornerRadius * 2F
            )
            val arcBottomRight = Offset(
                x = sweepEnd.x,
                y = sweepStart.y
            )

            lineTo(
                x = sweepEnd.x,
                y = sweepStart.y - cornerRadius * 2F
            )

            // 0° to 90°: from the square's right side down and round to its bottom.
            arcTo(
                rect = Rect(
                    topLeft = arcTopLeft,
                    bottomRight = arcBottomRight
                ),
                startAngleDegrees = 0F,
                sweepAngleDegrees = 90F,
                forceMoveTo = false
            )

            lineTo(
                x = sweepStart.x,
                y = sweepStart.y
            )

            close()
        }
    }

    /**
     * For 100×100, overhang 0 and radius 10: the arc runs 41° to 229°, ending at (17.2, 12.3). A
     * line runs right along the top, the corner curves from (77.7, 12.3) to (87.7, 22.3), and a
     * line goes down to (87.7, 82.8).
     */
    private fun topTrailingPath(
        size: Size,
        cornerRadius: Float,
        layoutDirection: LayoutDirection?
    ): Path {
        if (layoutDirection == LayoutDirection.Rtl) {
            return topLeadingPath(size, cornerRadius, null)
        }

        val overhangRadius = min(overhang, 20F).coerceAtLeast(-20F)

        val cx = size.width / 2F
        val cy = size.height / 2F

        return Path().apply{
            this.reset()

            // Start 41 - o and end 229 + o leave the gap centred on 315°, the upper-right
            // diagonal.
            arcTo(
                rect = Rect(
                    offset = Offset.Zero,
                    size = size
                ),
                startAngleDegrees = 181F - overhangRadius - 140F,
                sweepAngleDegrees = 188F + overhangRadius * 2F,
                forceMoveTo = false
            )

            val sweepStart = arcPoint(
                angle = 41F - overhangRadius,
                radius = cx
            )

            val sweepEnd = arcPoint(
                angle = 181F + overhangRadius + 48F,
                radius = cx,
            )

            sweepStart.translate(cx, cy)
            sweepEnd.translate(cx, cy)

            val arcTopLeft = Offset(
                x = sweepStart.x - cornerRadius * 2F,
                y = sweepEnd.y
            )
            val arcBottomRight = Offset(
                x = sweepStart.x,
                y = sweepEnd.y + cornerRadius * 2F
            )

            // This line stops at x - cornerRadius, which is exactly the corner arc's start at
            // 270°, so the arcTo below adds no joining segment.
            lineTo(
                x = sweepStart.x - cornerRadius,
                y = sweepEnd.y
            )

            // 270° to 360°: from the top of the corner circle round to its right side.
            arcTo(
                rect = Rect(
                    topLeft = arcTopLeft,
                    bottomRight = arcBottomRight
                ),
                startAngleDegrees = 270F,
                sweepAngleDegrees = 90F,
                forceMoveTo = false
            )

            lineTo(
                x = sweepStart.x,
                y = sweepStart.y
            )

            close()
        }
    }

    /**
     * For 100×100, overhang 0 and radius 10: the arc runs 311° to 139° (499 mod 360), ending at
     * (12.3, 82.8). A line goes up to (12.3, 32.3), the corner curves from (12.3, 22.3) to (22.3,
     * 12.3), and a line runs right to (82.8, 12.3).
     */
    private fun topLeadingPath(
        size: Size,
        cornerRadius: Float,
        layoutDirection: LayoutDirection?
    ): Path {
        if (layoutDirection == LayoutDirection.Rtl) {
            return topTrailingPath(size, cornerRadius, null)
        }

        val overhangRadius = min(overhang, 20F).coerceAtLeast(-20F)

        val cx = size.width / 2F
        val cy = size.height / 2F

        return Path().apply{
            this.reset()

            // Start 311 - o and end 499 + o leave the gap centred on 225°, the upper-left
            // diagonal.
            arcTo(
                rect = Rect(
                    offset = Offset.Zero,
                    size = size
                ),
                startAngleDegrees = 181F - overhangRadius + 130F,
                sweepAngleDegrees = 188F + overhangRadius * 2F,
                forceMoveTo = false
            )

            val sweepStart = arcPoint(
                angle = 311F - overhangRadius,
                radius = cx
            )

            val sweepEnd = arcPoint(
                angle = 181F + overhangRadius + 318F,
                radius = cx,
            )

            sweepStart.translate(cx, cy)
            sweepEnd.translate(cx, cy)

            val arcTopLeft = Offset(
                x = sweepEnd.x,
                y = sweepStart.y
            )
            val arcBottomRight = Offset(
                x = sweepEnd.x + cornerRadius * 2F,
                y = sweepStart.y + cornerRadius * 2F
            )

            lineTo(
                x = sweepEnd.x,
                y = sweepStart.y + cornerRadius * 2F
            )

            // 180° to 270°: from the corner circle's left side up to its top.
            arcTo(
                rect = Rect(
                    topLeft = arcTopLeft,
                    bottomRight = arcBottomRight
                ),
                startAngleDegrees = 180F,
                sweepAngleDegrees = 90F,
                forceMoveTo = false
            )

            lineTo(
                x = sweepStart.x,
                y = sweepStart.y
            )

            close()
        }
    }

    /*
    Returns the point at `angle` degrees on a circle of `radius` around the
    origin.
     */
    private fun arcPoint(angle: Float, radius: Float): Point2 {
        // Degrees are turned into radians in Double; angle 90 with radius 50 gives about (0, 50),
        // below the origin, because y grows downwards as in arcTo.
        return Point2(
            x = (radius * cos(angle / 180F * PI)).toFloat(),
            y = (radius * sin(angle / 180F * PI)).toFloat()
        )
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Only the direction picks the builder; layout direction is handled inside each builder by
        // swapping leading and trailing.
        val path = when(
            overhangDirection
        ) {
            OverhangDirection.TOP_TRAILING -> {
                 topTrailingPath(
                    size = size,
                    cornerRadius = cornerRadiusInPixels,
                    layoutDirection = layoutDirection
                )
            }
            OverhangDirection.TOP_LEADING -> {
                topLeadingPath(
                    size = size,
                    cornerRadius = cornerRadiusInPixels,
                    layoutDirection = layoutDirection
                )
            }
            OverhangDirection.BOTTOM_TRAILING -> {
                bottomTrailingPath(
                    size = size,
                    cornerRadius = cornerRadiusInPixels,
                    layoutDirection = layoutDirection
                )
            }
            OverhangDirection.BOTTOM_LEADING -> {
                bottomLeadingPath(
                    size = size,
                    cornerRadius = cornerRadiusInPixels,
                    layoutDirection = layoutDirection
                )
            }
            // NONE returns a circle outline early, skipping the path and the Generic wrapper.
            OverhangDirection.NONE -> {
                return CircleShape.createOutline(size, layoutDirection, density)
            }
        }

        // Generic wraps the arbitrary path so clipping and drawing follow its exact contour.
        return Outline.Generic(path)
    }
}
