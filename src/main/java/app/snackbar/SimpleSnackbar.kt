/*
 * Draws a snackbar row with the icon on the left and the SnackbarParams text filling the remaining
 * width, inside a surface. A null color falls back to a transparent background, and a null shape
 * falls back to 8dp rounded corners.
 */
package app.snackbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun SimpleSnackbar(
    icon: Painter,
    iconContentDescription: String,
    color: Color? = null,
    shape: Shape? = null,
    snackbarParams: SnackbarParams,
) {
    // The surface is at least 66dp tall and still grows to fit taller content, such as text that
    // wraps onto several lines.
    Surface(
        modifier = Modifier
            .defaultMinSize(minHeight = 66.dp)
            .wrapContentHeight(),
        shape = shape ?: RoundedCornerShape(8.dp),
        color = color ?: Color.Transparent,
    ) {
        Row(
            modifier = Modifier.wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 21dp padding on every side separates the icon from the surface edges and from
            // the text.
            Image(
                painter = icon,
                contentDescription = iconContentDescription,
                modifier = Modifier.padding(21.dp),
            )
            // weight(1f) gives the text all the width left after the icon. Its start padding is
            // zero because the icon's own padding already provides the gap.
            Text(
                text = snackbarParams.text,
                color = snackbarParams.textColor,
                style = snackbarParams.textStyle,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 0.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
            )
        }
    }
}
