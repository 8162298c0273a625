package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.SwiftlyTheme

/**
 * Creates a blur dummy view
 * @param color Background color for the blur. Defaults to a semi-transparent
 * color derived from the theme.
 * @param content A blur element such as Box etc...
 */
@Composable
internal fun BoxScope.SwiftlyBlurView(
    color: Color = SwiftlyTheme.colors.background.copy(alpha = .9f),
    content: @Composable (BoxScope.() -> Unit),
) {
    // matchParentSize takes the parent Box's size without adding to its measurement. Content sits
    // at the bottom center. Only callable inside a BoxScope.
    Box(
        modifier = Modifier
            .matchParentSize()
            .background(color)
            .align(Alignment.BottomCenter),
        contentAlignment = Alignment.BottomCenter,
        content = content
    )
}
