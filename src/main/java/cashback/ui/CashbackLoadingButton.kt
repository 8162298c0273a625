/*
 * Draws a full-width button whose fixed-height content area shows either a circular progress
 * indicator or a text label, chosen by isLoading on each recomposition. Colors, text style and
 * sizes default to the cashback theme's composition locals, so callers override only what differs.
 * Each click clears focus first, then calls the caller's onClick.
 */
package cashback.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import app.composables.SwiftlyButton

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

import cashback.theme.localColors
import cashback.theme.localDimensions
import cashback.theme.localTypography

/**
 * Button that shows a progress indicator in place of its [text] while [isLoading] is true.
 * Clicking it clears the current focus before calling [onClick].
 */
@Composable
public fun LoadingButton(
    text: String,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = localColors.current.cashbackLoadingButtonBackgroundColor,
    contentColor: Color = localColors.current.cashbackLoadingButtonContentColor,
    disabledContainerColor: Color = localColors.current.cashbackLoadingButtonDisabledBackgroundColor,
    disabledContentColor: Color = localColors.current.cashbackLoadingButtonDisabledContentColor,
    textStyle: TextStyle = localTypography.current.labelLarge,
    contentPadding: PaddingValues = PaddingValues(),
    width: Dp = localDimensions.current.cashbackButtonHeight,
    indicatorSize: Dp = localDimensions.current.cashbackLoadingButtonProgressIndicatorSize,
    strokeWidth: Dp = localDimensions.current.cashbackLoadingButtonProgressIndicatorStrokeWidth
) {
    // focus manager, cleared on click
    val focusManager = LocalFocusManager.current

    // The caller's contentPadding becomes outer padding on the modifier while the button's own
    // padding is zero, so the inner Box fills the button; the four colors go to buttonColors
    // positionally.
    SwiftlyButton(
        modifier = modifier.padding(contentPadding).fillMaxWidth(),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor,
            contentColor,
            disabledContainerColor,
            disabledContentColor
        ),
        contentPadding = PaddingValues(),
        onClick = {
            focusManager.clearFocus()
            onClick()
        },
        content = {
            // Holds either the progress indicator or the text
            Box(
                modifier = Modifier.height(width).fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // The Box keeps the height given by width in both branches, so swapping indicator
                // and text does not resize the button; isLoading does not disable it, so clicks
                // still reach onClick while loading unless enabled is false.
                if (isLoading) {
                    // Both branches read LocalContentColor here rather than contentColor, so they
                    // follow the content color provided around the button content.
                    CircularProgressIndicator(
                        modifier = Modifier.size(indicatorSize),
                        color = LocalContentColor.current,
                        strokeWidth = strokeWidth,
                    )
                } else {
                    // The label is centered by the Box's contentAlignment.
                    Text(
                        text = text,
                        color = LocalContentColor.current,
                        style = textStyle
                    )
                }
            }
        }
    )
}
