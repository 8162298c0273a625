/*
 * Draws one dashed vertical line whose height grows with the segment count. The start and end
 * insets are applied before the width and height are set, while the top and bottom insets are
 * applied after. So the vertical insets shrink the drawn line inside that fixed height rather than
 * adding to it.
 */
package app.onboarding.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun DashedVerticalLine(
    segments: Int,
    modifier: Modifier = Modifier,
    dash: Float = 5f,
    lineWidth: Float = 2f,
    gap: Float = 5f,
    color: Color = Color.DarkGray,
    offset: PaddingValues = PaddingValues(start = 74.dp, top = 8.dp, bottom = 8.dp),
) {
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, gap))
    // With the default 5 dash and 5 gap, six segments give (5+5+3)*6/3 = 26dp of height. The
    // default 8dp top and bottom insets then leave 10dp of stroke.
    Canvas(
        modifier = modifier
            .padding(
                start = offset.calculateStartPadding(LayoutDirection.Ltr),
                end = offset.calculateEndPadding(LayoutDirection.Ltr)
            )
            .fillMaxWidth()
            .height(
                height = ((dash + gap + 3) * segments / 3).dp
            )
            .padding(
                top = offset.calculateTopPadding(),
                bottom = offset.calculateBottomPadding()
            )
    ) {
        // The line runs along x = 0 of the padded area, so the start inset sets its horizontal
        // position. The stroke is centred on that edge.
        drawLine(
            start = Offset(0f, 0f),
            end = Offset(0f, size.height),
            color = color,
            strokeWidth = lineWidth,
            pathEffect = pathEffect
        )
    }
}
