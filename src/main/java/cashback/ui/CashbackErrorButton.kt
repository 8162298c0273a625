/*
 * Draws a full-width bordered button with a centered icon followed by a label. The defaults read
 * the current theme's colors, typography and dimensions from composition locals. Callers can
 * override them per use, and the enabled flag selects between the normal and disabled color pair.
 */
package cashback.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.composables.SwiftlyButton
import cashback.theme.localColors
import cashback.theme.localDimensions
import cashback.theme.localTypography

/**
 * iconSize sets the Row's height and defaults to the button height, while iconSpacing sets the
 * icon's own size; contentPadding is applied outside the button, not inside it.
 */
@Composable
internal fun CashbackErrorButton(
    text: String,
    iconPainter: Painter,
    iconContentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = localColors.current.cashbackErrorButtonBackgroundColor,
    contentColor: Color = localColors.current.cashbackErrorButtonContentColor,
    disabledBackgroundColor: Color = localColors.current.cashbackErrorButtonDisabledBackgroundColor,
    disabledContentColor: Color = localColors.current.cashbackErrorButtonDisabledContentColor,
    borderColor: Color = localColors.current.cashbackErrorButtonStrokeColor,
    textStyle: TextStyle = localTypography.current.labelLarge,
    contentPadding: PaddingValues = PaddingValues(),
    iconSize: Dp = localDimensions.current.cashbackButtonHeight,
    iconSpacing: Dp = localDimensions.current.cashbackErrorButtonIconSize,
    iconPadding: PaddingValues = localDimensions.current.cashbackErrorButtonIconPaddingValues,
    borderWidth: Dp = localDimensions.current.cashbackErrorButtonBorderStrokeWidth,
) {
    // The padding comes before fillMaxWidth, so the button fills what is left inside it: in a
    // 360dp-wide parent with 16dp horizontal padding, it is 328dp wide. The button's own
    // contentPadding is zero, so the Row decides the inner layout.
    SwiftlyButton(
        modifier = modifier
            .padding(contentPadding)
            .fillMaxWidth(),
        enabled = enabled,
        border = BorderStroke(width = borderWidth, color = borderColor),
        contentPadding = PaddingValues(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledBackgroundColor,
            disabledContentColor = disabledContentColor,
        ),
        onClick = onClick,
    ) {
        // The Row fills the button's width and has a fixed height, so Arrangement.Center centers
        // the icon and text together as one group.
        Row(
            modifier = Modifier
                .height(iconSize)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Padding is applied before size, so it adds to the icon's footprint: a 24dp icon with
            // 8dp end padding takes 32dp of width. The tint is the content color in scope inside
            // the button.
            Icon(
                painter = iconPainter,
                contentDescription = iconContentDescription,
                modifier = Modifier
                    .padding(iconPadding)
                    .size(iconSpacing),
                tint = LocalContentColor.current,
            )
            // The label uses the same content color in scope as the icon, so both change together
            // when the button is disabled.
            Text(
                text = text,
                color = LocalContentColor.current,
                style = textStyle,
            )
        }
    }
}
