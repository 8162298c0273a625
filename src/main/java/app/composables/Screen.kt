/*
 * Stacks screen content with an optional dimming shim and overlay on top of it, and adds an
 * optional bottom bar in a second bottom-aligned full-size box; both boxes share the same padding.
 */
package app.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun Screen(
    contentPadding: PaddingValues = PaddingValues(0.dp),
    bottomBar: (@Composable () -> Unit)? = null,
    overlay: (@Composable () -> Unit)? = null,
    shimClickHandler: () -> Unit = {},
    shimContent: (@Composable (onClick: () -> Unit) -> Unit)? = { ShimDefault(onClick = shimClickHandler) },
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
        contentAlignment = Alignment.TopCenter,
    ) {
        content()
        // Later children draw above earlier ones, so the shim covers the content and catches its
        // taps while the overlay sits on top; the shim only appears with an overlay, and a null
        // shimContent drops it.
        if (overlay !== null) {
            if (shimContent != null) {
                shimContent(shimClickHandler)
            }
            overlay()
        }
    }
    if (bottomBar !== null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            contentAlignment = Alignment.BottomCenter,
        ) {
            bottomBar()
        }
    }
}
@Composable
fun ShimDefault(
    onClick: (() -> Unit)? = {},
    color: Color = FrameworkTheme.colors.scrim.copy(alpha = 0.5f),
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on onClick so the wrapper is rebuilt only when it changes; a null onClick still lets
    // the box consume taps, doing nothing.
    val onClickHandler: () -> Unit = remember(onClick) { { onClick?.invoke() }}

    // Null indication means a tap shows no ripple over the dimmed area.
    Box(
        modifier = Modifier
            .fillMaxSize(1f)
            .background(color)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClickHandler
            )
    )
}
