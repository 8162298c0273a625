/*
 * Overlays a centered circular progress spinner in the given color on the Box it is placed in.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun BoxScope.LoadingView(color: Color) {
    Box(
        modifier = Modifier
            .matchParentSize()
            .align(Alignment.Center),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = color,
        )
    }
}
