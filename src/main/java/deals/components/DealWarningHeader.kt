/*
 * Renders a full-width warning panel, drawing the title and the message each only when it has
 * text, both styled by the caller. An item with neither still produces the padded, bordered box
 * with nothing inside.
 */
package deals.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.deals.DealPresentation
import deals.theme.DealsTheme

/**
 * Source form of DealWarningHeaderKt (compiler output, left out): the deal's warning title and message in a bordered box.
 * The border colour defaults to the title style's colour.
 */
@Composable
fun DealWarningHeader(
    item: DealPresentation,
    warningTitleStyle: TextStyle,
    warningMessageStyle: TextStyle,
    modifier: Modifier = Modifier,
    backgroundColor: Color = DealsTheme.colors.warningBackgroundColor,
    borderColor: Color = warningTitleStyle.color,
) {
    // The order matters: the background fills first and the border is drawn over its edge. Padding
    // comes last so the texts sit inside the border rather than under it.
    Column(
        modifier = modifier.fillMaxWidth().background(backgroundColor)
            .border(DealsTheme.dims.warningHeaderBorderWidth, borderColor, DealsTheme.shapes.image)
            .padding(DealsTheme.dims.warningHeaderPadding),
    ) {
        if (!item.warningTitle.isNullOrEmpty()) {
            Text(item.warningTitle ?: "", style = warningTitleStyle)
            // The spacer follows the title only, so a lone message has no gap above it; with a
            // spacerHeight of 8.dp the gap is 2.dp.
            Spacer(Modifier.height(DealsTheme.dims.spacerHeight / 4))
        }
        if (!item.warningDescription.isNullOrEmpty()) {
            Text(item.warningDescription ?: "", textAlign = TextAlign.Start, style = warningMessageStyle)
        }
    }
}
