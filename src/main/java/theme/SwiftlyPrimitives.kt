/*
 * Wraps the Material Surface with theme defaults and works out which content color goes on a given
 * background. SwiftlySurface takes the theme's surfaceTint as its default color, and takes its
 * default content color from defaultContentColorFor on that same color. The content color is
 * resolved in three steps: the theme palette table first, then a lookup the caller can pass in,
 * then the ambient LocalContentColor. tonalElevation goes through to the Material surface as its
 * elevation.
 */
package theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Surface
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** [Surface] composable with theme-aware default colors. */
@Composable
fun SwiftlySurface(
    modifier: Modifier = Modifier,
    color: Color = SwiftlyTheme.colors.surfaceTint,
    contentColor: Color = color.defaultContentColorFor(),
    tonalElevation: Dp = 0.dp,
    shape: Shape = RectangleShape,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = color,
        contentColor = contentColor,
        border = border,
        elevation = tonalElevation,
        content = content,
    )
}

/**
 * Branches are compared by color equality in the order written, and the first match wins. If two
 * roles share one color value, for example surface equal to surfaceTint, the result is onSurface.
 * Unspecified means no palette role matched.
 */
private fun Color.contentColorOf(colors: SwiftlyColors) = when (this) {
    colors.primary -> colors.onPrimary
    colors.secondary -> colors.onSecondary
    colors.tertiary -> colors.onTertiary
    colors.surface -> colors.onSurface
    colors.background -> colors.onBackground
    colors.error -> colors.onError

    colors.surfaceVariant -> colors.onSurfaceVariant
    colors.outline -> colors.onSurfaceVariant
    colors.inverseSurface -> colors.onSurfaceVariant
    colors.surfaceTint -> colors.onSurfaceVariant
    colors.scrim -> colors.onSurfaceVariant

    else -> Color.Unspecified
}

/**
 * Gives the content color for this background. A palette match comes first. Failing that, the
 * caller's lookup is tried, then the current LocalContentColor. The default lookup returns
 * Unspecified, so it leaves the fallback to LocalContentColor.
 */
@Composable
@ReadOnlyComposable
fun Color.defaultContentColorFor(contentColorFor: (color: Color) -> Color = { Color.Unspecified }): Color {
    val colors = SwiftlyTheme.colors
    var contentColor = contentColorOf(colors)
    if (contentColor == Color.Unspecified)
        contentColor = contentColorFor(this)
    if (contentColor == Color.Unspecified)
        contentColor = LocalContentColor.current

    return contentColor
}
