/*
 * Shows a centred circular progress spinner in the given colour. One overload takes the caller's
 * modifier; the other works inside a BoxScope and sizes itself.
 */
package compose.views

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize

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

@Composable
fun BoxScope.LoadingView(color: Color) {
    // Filling the parent and aligning to its centre keeps the spinner centred without any modifier
    // from the caller.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .align(Alignment.Center),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = color)
    }
}
