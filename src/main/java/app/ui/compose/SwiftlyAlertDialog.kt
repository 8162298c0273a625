package app.ui.compose

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.button.SwiftlyTextButton
import sysnify.com.luckyrelationshop.R
import theme.SwiftlyTheme

/**
 * Displays an alert dialog.
 *
 * @param title Dialog title.
 * @param message Dialog message.
 * @param confirmText Text for the confirm button.
 * @param dismissText Text for the dismiss button.
 * @param onConfirmClick Callback invoked when the confirm button is clicked.
 * @param onDismissClick Optional callback invoked when the dismiss button is clicked.
 * @param onDismissRequest Callback invoked when the dialog requests to be dismissed.
 */
@Composable
internal fun SwiftlyAlertDialog(
    title: String,
    message: String,
    confirmText: String = stringResource(R.string.swiftly_framework_button_ok),
    dismissText: String = stringResource(R.string.swiftly_framework_button_cancel),
    onConfirmClick: () -> Unit,
    onDismissClick: (() -> Unit)? = null,
    onDismissRequest: () -> Unit,
) {
    // onDismissRequest fires on an outside tap or back press, separately from onDismissClick. The
    // dialog stays shown while composed, so callers must hide it themselves.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            SwiftlyAlertDialogButton(confirmText, onConfirmClick)
        },
        dismissButton = if (onDismissClick != null) {
            {
                SwiftlyAlertDialogButton(dismissText, onDismissClick)
            }
        } else {
            // Null omits the dismiss button, so without onDismissClick only the confirm button
            // appears.
            null
        },
        title = {
            Text(
                title,
                color = SwiftlyTheme.colors.foreground,
                style = SwiftlyTheme.typography.bodyBold
            )
        },
        text = {
            Text(
                message,
                color = SwiftlyTheme.colors.foreground,
                style = SwiftlyTheme.typography.body
            )
        },
        backgroundColor = SwiftlyTheme.colors.primary
    )
}

/**
 * Shared by both dialog actions. The width wraps the label, and the default onClick does nothing.
 */
@Composable
internal fun SwiftlyAlertDialogButton(
    text: String,
    onClick: () -> Unit = {},
) {
    SwiftlyTextButton(
        onClick,
        Modifier.wrapContentWidth()
    ) {
        Text(
            text,
            color = SwiftlyTheme.colors.foreground,
            style = SwiftlyTheme.typography.labelBold
        )
    }
}
