/*
 * Draws a straight divider line, optionally dashed, through the middle of a Compose Canvas. The
 * composable caches a DividerDrawer built from all styling inputs and hands it to the Canvas as
 * its draw callback, inside a Row when horizontal or a Column otherwise. At draw time the drawer
 * converts Dp values to pixels and strokes one line from edge to edge.
 */
package app.divider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SwiftlyDividerView(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    dashLength: Dp = 15.dp,
    gap: Dp = 0.dp,
    color: Color = MaterialTheme.colors.onSurface,
    horizontal: Boolean = true
) {
    val content: @Composable () -> Unit = {
        val drawer: DividerDrawer =
            remember(
                horizontal, dashLength, gap, thickness, color
            ) {
                DividerDrawer(horizontal, dashLength, gap, thickness, color)
            }

        Canvas(
            modifier,
            onDraw = drawer
        )
    }

    if (horizontal) {
        Row {
            content()
        }
    } else if (!horizontal) {
        Column {
            content()
        }
    }
}

private class DividerDrawer(
    private val horizontal: Boolean,
    private val dashLength: Dp,
    private val gap: Dp,
    private val thickness: Dp,
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(it: DrawScope) {
        drawDivider(it)
    }

    private fun drawDivider(drawScope: DrawScope) = with(drawScope) {
        val canvasWidth = drawScope.size.width
        val canvasHeight = drawScope.size.height
        val centerY = canvasHeight / 2f  // Vertical center for horizontal divider
        val centerX = canvasWidth / 2f  // Horizontal center for vertical divider

        // Define start and end points based on orientation
        val start = if (horizontal) Offset(0f, centerY) else Offset(centerX, 0f)
        val end = if (horizontal) Offset(canvasWidth, centerY) else Offset(centerX, canvasHeight)

        // Configure dash effect
        val dashPathEffect = PathEffect.dashPathEffect(
            floatArrayOf(dashLength.toPx(), gap.toPx()),
            0f
        )

        // Draw the dashed line
        drawScope.drawLine(
            color = color,
            start = start,
            end = end,
            strokeWidth = thickness.toPx(),
            pathEffect = dashPathEffect
        )
    }
}
