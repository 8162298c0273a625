/*
 * Draws the calendar's fixed-size cells: a bold, centred weekday label, and a tappable day cell
 * filled with its background colour, where the active day adds a white circle behind black text.
 * Both centre their text in a box of the given width and height.
 */
package rt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

/** A weekday name cell of the calendar's header row. */
@Composable
fun Text(text: String, width: Dp, height: Dp) {
    Box(modifier = Modifier.size(width, height), contentAlignment = Alignment.Center) {
        // Fully qualified because this file's own Text would otherwise be called here.
        androidx.compose.material.Text(text = text, textAlign = TextAlign.Center, fontWeight = FontWeight.Bold)
    }
}

/** A day cell on its background; the selected day is drawn as a light circle with dark text. */
@Composable
fun DayText(text: String, width: Dp, height: Dp, active: Boolean, backgroundColor: Color, onClick: () -> Unit) {
    // The click target and the background cover the whole cell, not just the circle.
    Box(
        modifier = Modifier.size(width, height).background(backgroundColor).clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Clip comes before background, so the white fill is cut to the circle; inactive days get
        // no extra modifier.
        val circle = if (active) Modifier.clip(CircleShape).background(Color.White) else Modifier
        // The circle's diameter is the shorter side, so it fits inside the cell; for example, a 48
        // by 40 dp cell gives a 40 dp circle.
        Box(modifier = circle.size(minOf(width, height)), contentAlignment = Alignment.Center) {
            // Inactive text is white over backgroundColor; active text turns black to contrast
            // with the white circle.
            androidx.compose.material.Text(
                text = text,
                color = if (active) Color.Black else Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}
