package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A [color] veil over the whole of the box it is drawn in, with nothing on it. */
@Composable
fun BoxScope.BlurOverlay(color: Color) {
    SwiftlyBlurView(color) {}
}
