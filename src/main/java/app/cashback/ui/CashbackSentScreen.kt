/*
 * Shows the screen after cashback has been sent. While showLoading is true, only a full-width
 * loading indicator is drawn. Otherwise an icon with centered description text sits above a button
 * that calls onFindMoreDealsClick. Most styling parameters default to values read from the theme's
 * composition locals, so callers normally pass only the texts, the icon and the click callback.
 */
package app.cashback.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import cashback.ui.LoadingButton
import cashback.theme.localColors
import cashback.theme.localDimensions
import cashback.theme.localTypography
import compose.views.LoadingView
import theme.AppTheme

/**
 * The default values are read through .current when the composable is called, so they follow
 * whatever the nearest provider supplies at that point in the tree.
 */
@Composable
fun CashbackSentScreen(
    showLoading: Boolean,
    loadingColor: Color = localColors.current.cashbackLoadingProgressIndicatorColor,
    padding: PaddingValues = localDimensions.current.cashbackSentScreenPaddingValues,
    descriptionText: String,
    descriptionStyle: TextStyle = localTypography.current.headlineSmall,
    descriptionColor: Color = AppTheme.colors.onSurface,
    textPadding: PaddingValues = localDimensions.current.cashbackSentTextPaddingValues,
    iconPainter: Painter,
    iconContentDescription: String,
    iconTint: Color = localColors.current.cashbackSentIconColor,
    iconSize: Dp = localDimensions.current.cashbackSentIconSize,
    findMoreDealsButtonText: String,
    onFindMoreDealsClick: () -> Unit
) {
    // The padding is applied to this outer Column, so it surrounds the loading view and the
    // finished content alike.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues = padding),
    ) {
        // The two branches are exclusive: the button is hidden while loading, so it cannot be
        // clicked before the content appears.
        if (showLoading) {
            LoadingView(
                modifier = Modifier.fillMaxWidth(),
                color = loadingColor
            )
        } else {
            // Icon and description centered in the remaining space
            Box(modifier = Modifier.weight(1f)) {
                // The inner Column is centered as a whole inside the Box. It has no width
                // modifier, so it is only as wide as its widest child.
                Column(modifier = Modifier.align(Alignment.Center)) {
                    // CenterHorizontally centers the icon within that inner Column, so it lines up
                    // with the text when the text is the wider child.
                    Icon(
                        painter = iconPainter,
                        contentDescription = iconContentDescription,
                        modifier = Modifier
                            .size(iconSize)
                            .align(Alignment.CenterHorizontally),
                        tint = iconTint
                    )
                    // TextAlign.Center centers each line of a description that wraps, and
                    // textPadding adds space inside the centered block.
                    Text(
                        text = descriptionText,
                        modifier = Modifier.padding(textPadding),
                        color = descriptionColor,
                        textAlign = TextAlign.Center,
                        style = descriptionStyle
                    )
                }
            }

            // Find more deals button
            LoadingButton(
                text = findMoreDealsButtonText,
                isLoading = false,
                onClick = onFindMoreDealsClick
            )
        }
    }
}
