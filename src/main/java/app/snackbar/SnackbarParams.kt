/*
 * Holds the message text, its color and its style for SimpleSnackbar to display.
 */
package app.snackbar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

data class SnackbarParams(
    val text: String,
    val textColor: Color,
    val textStyle: TextStyle,
)
