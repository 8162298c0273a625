/*
 * Provides a themed alert dialog whose title, message and confirm colors and text styles default
 * to SwiftlyTheme values, plus a flat button sized to its text for use in such dialogs. The dialog
 * builds nothing itself and forwards every argument to alertDialogInternal.
 */
package app.ui2

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import theme.SwiftlyTheme
import app.theme.swiftlyButtonColors

@Composable
fun SwiftlyAlertDialog(
    titleColor: Color = SwiftlyTheme.colors.heading,
    title: String,
    titleStyle: TextStyle = SwiftlyTheme.typography.title,
    messageColor: Color = SwiftlyTheme.colors.primary,
    message: String,
    messageStyle: TextStyle = SwiftlyTheme.typography.body,
    confirmButtonColor: Color = SwiftlyTheme.colors.primary,
    confirmButtonText: String,
    dismissButtonText: String,
    onConfirmClick: () -> Unit,
    onDismissClick: (() -> Unit)? = null,
    onDismissRequest: () -> Unit
) {
    // Arguments are passed by position, so their order must stay matched to alertDialogInternal's
    // parameter list.
    alertDialogInternal(
        titleColor,
        title,
        titleStyle,
        messageColor,
        message,
        messageStyle,
        confirmButtonColor,
        confirmButtonText,
        dismissButtonText,
        onConfirmClick,
        onDismissClick,
        onDismissRequest,
    )
}

/**
 * onClick defaults to a no-op, so a button built without it does nothing when pressed.
 */
@Composable
fun SwiftlyAlertDialogButton(
    text: String,
    textStyle: TextStyle = SwiftlyTheme.typography.button,
    colors: ButtonColors = swiftlyButtonColors(
        SwiftlyTheme.colors,
        Color.White,
        SwiftlyTheme.colors.primary,
    ),
    onClick: () -> Unit = {},
) {

    // Zero default elevation drops the button's shadow, and wrapContentWidth sizes it to its text
    // rather than filling the row.
    Button(onClick = onClick,
        modifier = Modifier.wrapContentWidth(),
        colors = colors,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)
    ) {
        Text(
            text = text,
            style = textStyle
        )
    }
}
