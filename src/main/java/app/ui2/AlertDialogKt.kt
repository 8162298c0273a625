/*
 * Builds a Material alert dialog from plain strings, colors and text styles, with
 * SwiftlyAlertDialogButton used for both actions. The title and the message are each one Text with
 * their own color and style, and the container color becomes the dialog background.
 * onDismissRequest is passed straight to AlertDialog, which calls it when the user taps outside
 * the dialog or presses back.
 */
package app.ui2

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.compose.SwiftlyAlertDialogButton

@Composable
internal fun alertDialogInternal(

    //region Main params

    containerColor: Color,
    title: String,

    titleTextStyle: TextStyle,
    titleColor: Color,

    message: String,

    messageTextStyle: TextStyle,
    messageColor: Color,

    confirmButtonText: String,
    dismissButtonText: String,

    onConfirmClick: () -> Unit,
    dismissClick: (() -> Unit)?,
    onDismissRequest: () -> Unit

    //endregion

) {

    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            SwiftlyAlertDialogButton(text = confirmButtonText, onClick = onConfirmClick)
        },
        // The dismiss button is only shown when a dismiss action is supplied
        dismissButton = if (dismissClick != null) {
            {
                // dismissClick is a parameter, so the null check above smart-casts it to non-null
                // inside this lambda.
                SwiftlyAlertDialogButton(text = dismissButtonText, onClick = dismissClick)
            }
        } else {
            // With no dismiss action, dismissButtonText is ignored.
            null
        },
        title = {
            Text(text = title, color = titleColor, style = titleTextStyle)
        },
        text = {
            Text(text = message, color = messageColor, style = messageTextStyle)
        },
        backgroundColor = containerColor
    )

}
