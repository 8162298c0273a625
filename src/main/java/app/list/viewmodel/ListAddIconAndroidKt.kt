/*
 * Draws the list add icon as a circular surface whose fill colour, border colour and icon image
 * all switch with the selected flag. The colour parameters are Android colour resource ids
 * resolved with colorResource. The two tint parameters go to painterResource, so they are drawable
 * resource ids. CircleSurfaceView supplies the circle and SwiftlyListAddIcon the icon inside it.
 */
package app.list.viewmodel

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import caltavia.CircleSurfaceView
import app.list.ListColors
import app.list.ListSizes
import list.ui.SwiftlyListAddIcon

/**
 * [selected] determines the selected state. If true, [activeColor] is shown in the
 * icon background, false, [inactiveColor] is shown instead.
 */
@Composable
fun ListAddIconAndroid(
    modifier: Modifier = Modifier,
    normalTint: Int = ListSizes.iconTintNormal,
    selectedTint: Int = ListSizes.iconTintSelected,
    inactiveColor: Int = ListColors.inactiveColor,
    activeColor: Int = ListColors.activeColor,
    activeBorderColor: Int = ListColors.activeBorderColor,
    inactiveBorderColor: Int = ListColors.inactiveBorderColor,
    contentScale: ContentScale = ContentScale.Fit,
    iconSize: Dp = 44.dp,
    selected: Boolean,
) {

    // The outline width is fixed at one dp; only its colour follows selection.
    val borderSize = 1.dp

    val surfaceColor = colorResource(if (selected) activeColor else inactiveColor)
    val borderColor = colorResource(if (selected) activeBorderColor else inactiveBorderColor)
    val border = BorderStroke(width = borderSize, color = borderColor)

    CircleSurfaceView(
        width = iconSize,
        backgroundColor = surfaceColor,
        border = border,
    ) {
        // The modifier is applied to the inner icon, not to the circle. Both painters are loaded,
        // and the icon picks one through added.
        SwiftlyListAddIcon(
            modifier = modifier,
            notAddedIconPainter = painterResource(normalTint),
            addedIconPainter = painterResource(selectedTint),
            added = selected,
            contentScale = contentScale
        )
    }
}
