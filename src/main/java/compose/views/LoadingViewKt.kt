package compose.views

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import b0.c_2

/**
 * Centers an indeterminate spinner inside whatever size and position the caller's modifier gives.
 */
@Composable
fun LoadingView(
    modifier: Modifier,
    color: Color,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = color)
    }
}

/**
 * This receiver variant builds its own modifier, keeping the spinner centered.
 */
@Composable
fun c_2.LoadingView(color: Color) {
    Box(
        modifier = Modifier
            .h()
            .f(Alignment.Center),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = color)
    }
}
