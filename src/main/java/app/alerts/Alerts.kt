/*
 * Draws a capsule-shaped alert bar holding an icon followed by a line of text, and can show or
 * hide that bar with an animation. AnimatedBarAlert forwards all of its styling to TopBarAlert
 * inside AnimatedVisibility, which only controls when the bar appears. TopBarAlert lays out the
 * content: a Surface supplies the shape, background and content colour, and a Row centres the icon
 * and text vertically.
 */
package app.alerts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * Enter and exit default to a plain fade. Unlike TopBarAlert, the icon size and paddings have no
 * defaults here, so every caller must pass them.
 */
@Composable
fun AnimatedBarAlert(
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    modifier: Modifier = Modifier,
    visible: Boolean,
    text: String,
    iconPainter: Painter,
    iconContentDescription: String,
    paddingValues: PaddingValues,
    backgroundColor: Color,
    contentColor: Color,
    textStyle: TextStyle,
    shape: Shape = AppTheme.shapes.capsule,
    iconSize: Dp,
    iconPaddingValues: PaddingValues,
    textPaddingValues: PaddingValues,
) {
    // When visible turns false, the bar stays composed until the exit transition finishes. The
    // caller's paddingValues are chained before the Surface's own styling, so that spacing falls
    // outside the bar's shape.
    AnimatedVisibility(
        visible = visible,
        enter = enter,
        exit = exit,
        content = {
            TopBarAlert(
                text = text,
                iconPainter = iconPainter,
                iconContentDescription = iconContentDescription,
                modifier = modifier.padding(paddingValues),
                backgroundColor = backgroundColor,
                contentColor = contentColor,
                textStyle = textStyle,
                shape = shape,
                iconSize = iconSize,
                iconPaddingValues = iconPaddingValues,
                textPaddingValues = textPaddingValues,
            )
        },
    )
}

/**
 * The icon padding has no end value because the text's 16dp horizontal padding supplies the gap.
 * With the defaults, the icon slot is 20 + 24 + 20 = 64dp tall. The Row takes the taller of that
 * and the text's line height plus 40dp.
 */
@Composable
fun TopBarAlert(
    text: String,
    iconPainter: Painter,
    iconContentDescription: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    contentColor: Color,
    textStyle: TextStyle,
    shape: Shape = AppTheme.shapes.capsule,
    iconSize: Dp = 24.dp,
    iconPaddingValues: PaddingValues = PaddingValues(start = 20.dp, top = 20.dp, bottom = 20.dp),
    textPaddingValues: PaddingValues = PaddingValues(vertical = 20.dp, horizontal = 16.dp),
) {
    // wrapContentHeight lets the bar grow to fit its content, such as text that wraps onto several
    // lines.
    Surface(
        modifier = modifier.wrapContentHeight(),
        shape = shape,
        color = backgroundColor,
        contentColor = contentColor,
        content = {
            Row(
                modifier = Modifier.wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Icon(
                        painter = iconPainter,
                        contentDescription = iconContentDescription,
                        modifier = Modifier
                            .padding(iconPaddingValues)
                            .size(iconSize),
                    )
                    Text(
                        modifier = Modifier
                            .padding(textPaddingValues)
                            .wrapContentHeight(),
                        text = text,
                        color = contentColor,
                        style = textStyle,
                    )
                },
            )
        },
    )
}
