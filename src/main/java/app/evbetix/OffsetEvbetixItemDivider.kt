/*
 * Wraps EvbetixItemDivider in a Box that fills the parent along the divider's length and hooks
 * onGloballyPositioned onto that Box. After each placement, the Box's bounds in root coordinates
 * are read and the cross-axis size in pixels is passed to onSizeChanged.
 */
package app.evbetix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.shapes.Orientation
import theme.AppTheme

/**
 * Its default color comes from AppTheme.colors.stroke rather than the fixed LightGray used by
 * EvbetixItemDivider.
 */
@Composable
fun OffsetEvbetixItemDivider(
    orientation: Orientation = Orientation.Horizontal,
    thickness: Dp = 1.dp,
    padding: Dp = 0.dp,
    spacing: Dp = 10.dp,
    color: Color = AppTheme.colors.stroke,
    onSizeChanged: ((Float) -> Unit)? = null
) {
    // Reports the divider's extent in pixels along the orientation's cross axis
    val modifier = Modifier.onGloballyPositioned(
        remember(orientation, onSizeChanged) {
            { coordinates: LayoutCoordinates ->
                val value = when (orientation) {
                    // boundsInRoot clips to the bounds of ancestor layouts, so a divider that is
                    // partly scrolled out of view reports a smaller size.
                    Orientation.Horizontal -> coordinates.boundsInRoot().size.height
                    Orientation.Vertical -> coordinates.boundsInRoot().size.width
                }
                // With no callback the size is still computed on every placement, then discarded.
                onSizeChanged?.invoke(value)
            }
        }
    )

    when (orientation) {
        Orientation.Horizontal -> {
            // Since the wrapper only fills width, its height wraps the inner divider, so the
            // reported height equals the divider's thickness, at least 1.dp.
            Box(modifier = modifier.fillMaxWidth()) {
                EvbetixItemDivider(orientation, thickness, padding, spacing, color)
            }
        }

        Orientation.Vertical -> {
            Box(modifier = modifier.fillMaxHeight()) {
                EvbetixItemDivider(orientation, thickness, padding, spacing, color)
            }
        }
    }
}
