/*
 * Lays out a full-width top bar as a Box with a themed background and padding: an optional
 * navigation icon at the start, a one-line centered title, and an optional action icon at the end.
 * Each icon appears only when its painter is non-null, and tapping it runs onNavigation or
 * onAction with an unbounded ripple. The title's side padding depends on whether either icon is
 * present.
 */
package app.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.composables.SwiftlyFrameworkTheme
import icons.AppIcons
import icons.Arrow
import theme.SwiftlyTheme

/**
 * navigationIcon defaults to a remembered arrow painter, so that icon appears unless null is
 * passed explicitly, while actionIcon defaults to null and stays hidden unless a painter is given.
 */
@Composable
fun TopBar(
    title: String,
    modifier: Modifier = Modifier,
    contentColor: Color = SwiftlyTheme.colors.topBarBackground,
    navigationIcon: Painter? = rememberVectorPainter(AppIcons.Arrow),
    navigationIconColor: Color = SwiftlyTheme.colors.topBarIconTint,
    navigationContentDescription: String = "",
    onNavigation: () -> Unit = {},
    actionIcon: Painter? = null,
    actionIconColor: Color = SwiftlyTheme.colors.topBarIconTint,
    actionContentDescription: String = "",
    onAction: () -> Unit = {},
) {
    // The background is applied before the padding, so the color also fills the padded margins
    // around the icons and title.
    Box(
        modifier =
            modifier
                .background(contentColor)
                .padding(
                    horizontal = SwiftlyFrameworkTheme.dims.topAppBarHorizontalPadding,
                    vertical = SwiftlyFrameworkTheme.dims.topAppBarVerticalPadding,
                )
                .fillMaxWidth(),
    ) {
        navigationIcon?.let {
            // The interaction source is remembered so its press state survives recomposition, and
            // the unbounded ripple spreads past the icon's bounds instead of being clipped to
            // them.
            Icon(
                painter = navigationIcon,
                tint = navigationIconColor,
                contentDescription = navigationContentDescription,
                modifier =
                    Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onNavigation() },
                        )
                        .align(Alignment.CenterStart),
            )
        }
        // The title only keeps clear of the edges when an icon is shown.
        val titlePadding =
            if (navigationIcon == null && actionIcon == null) 0.dp else SwiftlyFrameworkTheme.dims.topAppBarIconSize
        // The same padding goes on both sides, so with only a navigation icon the title still
        // reserves topAppBarIconSize on the right and stays centered on the bar. A title longer
        // than the remaining space is cut to one line with an ellipsis.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = titlePadding).align(Alignment.Center),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SwiftlyTheme.typography.title.copy(fontWeight = FontWeight.Light),
        )
        // Mirrors the navigation icon at the end edge, with its own remembered interaction source.
        actionIcon?.let {
            Icon(
                painter = actionIcon,
                tint = actionIconColor,
                contentDescription = actionContentDescription,
                modifier =
                    Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onAction() },
                        )
                        .align(Alignment.CenterEnd),
            )
        }
    }
}
