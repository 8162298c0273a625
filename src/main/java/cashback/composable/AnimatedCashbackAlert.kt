/*
 * Shows a cashback alert bar by forwarding the caller's content, colors and visibility to
 * AnimatedBarAlert. The bar's capsule shape comes from AppTheme, and its icon size and paddings
 * come from localDimensions. By default it slides in and out vertically by its own height.
 */
package cashback.composable

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import app.alerts.AnimatedBarAlert
import cashback.theme.localDimensions
import theme.AppTheme

/**
 * The default transitions use the full height as the offset, so the bar enters from one bar-height
 * below its place and leaves the same way. isVisible is what triggers them.
 */
@Composable
fun AnimatedCashbackAlert(
    isVisible: Boolean,
    text: String,
    iconPainter: Painter,
    iconContentDescription: String,
    paddingValues: PaddingValues,
    backgroundColor: Color,
    iconColor: Color,
    textStyle: TextStyle,
    enterTransition: EnterTransition = slideInVertically { height -> height },
    exitTransition: ExitTransition = slideOutVertically { height -> height },
) {
    // iconColor goes in as the bar's contentColor. The three dimension values are read from the
    // composition local at call time.
    AnimatedBarAlert(
        shape = AppTheme.shapes.capsule,
        iconSize = localDimensions.current.cashbackAlertIconSize,
        iconPaddingValues = localDimensions.current.cashbackAlertIconPaddingValues,
        textPaddingValues = localDimensions.current.cashbackAlertTextPaddingValues,
        enter = enterTransition,
        exit = exitTransition,
        visible = isVisible,
        text = text,
        iconPainter = iconPainter,
        iconContentDescription = iconContentDescription,
        paddingValues = paddingValues,
        backgroundColor = backgroundColor,
        contentColor = iconColor,
        textStyle = textStyle,
    )
}
