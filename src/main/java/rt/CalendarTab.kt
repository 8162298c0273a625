/*
 * Draws a fixed-size clickable tab with a centered label over the given background color. When
 * selected, a LightGray box of the same size covers the background, and the label is drawn above
 * it.
 */
package rt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import androidx.compose.ui.graphics.Color

@Composable
fun CalendarTab(
    label: String,
    width: Dp,
    height: Dp,
    selected: Boolean = false,
    textColor: Color = Color.Black,
    backgroundColor: Color = Color.Transparent,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .background(backgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The highlight box repeats onClick, so a tap on a selected tab runs the same action.
        if (selected) {
            Box(
                modifier = Modifier
                    .width(width)
                    .height(height)
                    .background(Color.LightGray)
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {}
        }
        // Declared after the highlight, so the label draws on top of it.
        Text(
            text = label,
            color = textColor,
            textAlign = TextAlign.Center
        )
    }
}
