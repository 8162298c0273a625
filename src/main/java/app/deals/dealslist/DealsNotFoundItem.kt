/*
 * Shows an empty-state message as a tinted icon above centered text, in a column that centers its
 * children horizontally. The text style and icon tint default to DealsTheme typography and
 * AppTheme colors, which are read when the item is composed.
 */
package app.deals.dealslist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import deals.theme.DealsTheme
import theme.AppTheme

/**
 * The default modifier fills the width and wraps the height, and passing any modifier replaces
 * both of these.
 */
@Composable
fun DealsNotFoundItem(
    icon: Painter,
    text: String,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
    contentDescription: String? = null,
    textStyle: TextStyle = DealsTheme.typography.notFoundTitle,
    tintColor: Color = AppTheme.colors.textPrimary
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top padding is applied before the size, so it adds space outside the 72dp box and
        // the icon takes 96dp of height.
        Icon(
            painter = icon,
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(top = 24.dp)
                .size(72.dp),
            tint = tintColor
        )

        // The text fills the width minus 16dp on each side, so TextAlign.Center centers every
        // wrapped line, with a 32dp gap under the icon and 40dp of space below.
        Text(
            text = text, textAlign = TextAlign.Center, style = textStyle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 40.dp)
        )
    }
}
