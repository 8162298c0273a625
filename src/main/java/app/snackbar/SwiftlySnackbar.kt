/*
 * Shows one snackbar when this composable enters composition. It remembers its own scaffold state
 * and triggers showSnackbar from a LaunchedEffect, and SnackbarHost draws SimpleSnackbar with
 * product passed as the color and modifier passed as the shape.
 */
package app.snackbar

import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.rememberVectorPainter

@Composable
fun SwiftlySnackbar(
    icon: ImageVector,
    iconContentDescription: String,
    product: Color? = null,
    modifier: Shape? = null,
    snackbarParams: SnackbarParams
) {
    val scaffoldState = rememberScaffoldState()

    // Shows the snackbar once as soon as the host state is available.
    LaunchedEffect(scaffoldState.snackbarHostState) {
        scaffoldState.snackbarHostState.showSnackbar("")
    }

    // The content lambda ignores the snackbar data, so the message given above is never displayed,
    // and SimpleSnackbar is drawn only while that snackbar is current.
    SnackbarHost(hostState = scaffoldState.snackbarHostState) {
        SimpleSnackbar(
            icon = rememberVectorPainter(icon),
            iconContentDescription = iconContentDescription,
            color = product,
            shape = modifier,
            snackbarParams = snackbarParams
        )
    }
}
