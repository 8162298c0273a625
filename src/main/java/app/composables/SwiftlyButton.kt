/*
 * Provides a layered family of themed Material buttons for Compose. SwiftlyButton wraps the
 * Material Button, adds a theme minimum height and forwards all styling to it.
 * SwiftlyIconTextButton builds its content from an optional start icon, centred text of up to two
 * lines and an optional end icon. The outlined variants change only the defaults (outline colours,
 * a border, the label text style) and turn off the balancing padding. Each layer passes every
 * styling argument unchanged to the layer below, so a value set at the top reaches Button, and any
 * argument left out is read from the theme objects at composition.
 */
package app.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.SwiftlyTheme
import theme.AppTheme
import theme.buttonContentPadding
import theme.createColor
import theme.createOutlineColor
import theme.outlinedButtonBorder

/**
 * A null onClick is wrapped in a no-op lambda, so the button still looks and acts clickable but
 * nothing runs; only enabled = false stops clicks. The parameter named sizes is what Button
 * receives as its shape.
 */
@Composable
fun SwiftlyButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    sizes: Shape = SwiftlyTheme.shapes.button,
    colors: ButtonColors = createColor(SwiftlyTheme.colors),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = AppTheme.dims.buttonContentPadding(),
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    // The caller's modifier is applied first, then the minimum height from the theme dims is added
    // after it, followed by wrapContentHeight.
    Button(
        onClick = { onClick?.invoke() },
        modifier = modifier
            .heightIn(min = AppTheme.dims.buttonMinHeight)
            .wrapContentHeight(),
        enabled = enabled,
        shape = sizes,
        content = content,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding
    )
}

/**
 * When padIconStart is true, text padding is added on the side without an icon; when it is false,
 * the text never gets extra padding. iconTint affects only the start icon. The text colour always
 * comes from colors.contentColor(enabled), which overrides any colour in textStyle, so the label
 * follows the enabled state.
 */
@Composable
fun SwiftlyIconTextButton(
    modifier: Modifier = Modifier,
    padIconStart: Boolean = true,
    enabled: Boolean = true,
    text: String,
    textStyle: TextStyle = SwiftlyTheme.typography.button,
    startIcon: Painter? = null,
    iconTint: Color? = null,
    startContentDescription: String? = null,
    endIcon: Painter? = null,
    endContentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    shape: Shape = SwiftlyTheme.shapes.button,
    colors: ButtonColors = createColor(SwiftlyTheme.colors),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = AppTheme.dims.buttonContentPadding(),
    elevation: ButtonElevation = ButtonDefaults.elevation(),
) {
    SwiftlyButton(
        modifier = modifier,
        enabled = enabled,
        sizes = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding,
        elevation = elevation,
        onClick = onClick,
        content = {
            // With only one icon, the opposite side gets the icon's width so the text stays centered.
            val textPaddingStart = if (padIconStart) {
                // Example: no start icon, an end icon present and padIconStart true gives a start
                // padding of 32.dp, the width of the end icon's Box. With both icons or with
                // neither, the padding is 0.dp.
                if (startIcon == null) {
                    if (endIcon == null) 0.dp else 32.dp
                } else {
                    0.dp
                }
            } else {
                0.dp
            }
            val textPaddingEnd = when (padIconStart) {
                // This mirrors the start case: a start icon with no end icon gives 32.dp of end
                // padding.
                true -> if (endIcon == null) {
                    if (startIcon == null) 0.dp else 32.dp
                } else {
                    0.dp
                }
                // The outlined variants take this branch, so their text sits directly next to any
                // icon.
                false -> 0.dp
            }
            if (startIcon != null) {
                // With the 4.dp start and 8.dp end padding, the icon is drawn in a 20 by 24 dp
                // area. The larger end padding leaves a gap before the text.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .padding(start = 4.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
                ) {
                    // With no iconTint, the tint is the ambient content colour at the ambient
                    // content alpha.
                    Icon(
                        painter = startIcon,
                        contentDescription = startContentDescription,
                        modifier = Modifier.fillMaxSize(),
                        tint = iconTint ?: LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
                    )
                }
            }
            Text(
                text = text,
                modifier = Modifier.padding(start = textPaddingStart, end = textPaddingEnd),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = textStyle.copy(color = colors.contentColor(enabled).value)
            )
            if (endIcon != null) {
                // The end icon has an even 4.dp padding, so it fills 24 by 24 dp. No tint is
                // passed, so Icon uses its own default.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .padding(4.dp)
                ) {
                    Icon(
                        painter = endIcon,
                        contentDescription = endContentDescription,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    )
}

/**
 * This variant forwards everything to SwiftlyIconTextButton but fixes padIconStart to false, so a
 * single icon does not get a matching gap on the other side.
 */
@Composable
fun SwiftlyOutlinedIconTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    textStyle: TextStyle = AppTheme.typography.label,
    startIcon: Painter? = null,
    iconTint: Color? = null,
    startContentDescription: String? = null,
    endIcon: Painter? = null,
    endContentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    shape: Shape = SwiftlyTheme.shapes.button,
    colors: ButtonColors = createOutlineColor(SwiftlyTheme.colors),
    border: BorderStroke? = SwiftlyTheme.outlinedButtonBorder(),
    contentPadding: PaddingValues = AppTheme.dims.buttonContentPadding(),
    elevation: ButtonElevation = ButtonDefaults.elevation(),
) {
    SwiftlyIconTextButton(
        modifier = modifier,
        padIconStart = false,
        enabled = enabled,
        text = text,
        textStyle = textStyle,
        startIcon = startIcon,
        iconTint = iconTint,
        startContentDescription = startContentDescription,
        endIcon = endIcon,
        endContentDescription = endContentDescription,
        onClick = onClick,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding,
        elevation = elevation
    )
}

/**
 * This is a text-only outlined button: no icons are passed, so both stay null and the text gets no
 * extra padding.
 */
@Composable
fun SwiftlyOutlinedTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    textStyle: TextStyle = AppTheme.typography.label,
    shape: Shape = SwiftlyTheme.shapes.button,
    colors: ButtonColors = createOutlineColor(SwiftlyTheme.colors),
    border: BorderStroke? = SwiftlyTheme.outlinedButtonBorder(),
    contentPadding: PaddingValues = AppTheme.dims.buttonContentPadding(),
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    onClick: (() -> Unit)? = null,
) {
    // Only styling and the click handler are forwarded. The icon parameters keep their null
    // defaults.
    SwiftlyOutlinedIconTextButton(
        modifier = modifier,
        enabled = enabled,
        text = text,
        textStyle = textStyle,
        onClick = onClick,
        shape = shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding,
        elevation = elevation
    )
}
