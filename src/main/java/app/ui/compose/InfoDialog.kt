package app.ui.compose

import androidx.compose.runtime.Composable

/**
 * An information dialog: its button calls [onKeepGoing], and dismissing it (back or a tap outside) calls [onKeepStaying].
 */
@Composable
fun InfoDialog(
    title: String,
    message: String,
    onKeepGoing: () -> Unit,
    onKeepStaying: () -> Unit,
) {
    SwiftlyAlertDialog(
        title = title,
        message = message,
        onConfirmClick = onKeepGoing,
        onDismissRequest = onKeepStaying,
    )
}
