/*
 * Shows up to two tag badges at the right-centre of an enclosing box, each a tinted icon with a
 * small coloured count. For each positive count in a ListItemsState, DefaultProductTags calls
 * ProductBadge with an icon that layers a shared frame painter under a tag-specific painter in one
 * colour. ProductBadge wraps that icon in a BadgedBox and adds the count bubble.
 */
package listproducts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import listitems.ListItemsState

/**
 * Returns the BadgedBox as an expression body, and the caller's icon lambda becomes the box
 * content, so the icon runs in BoxScope and can use align.
 */
@Composable
fun ProductBadge(
    tagColor: Color,
    count: Int,
    modifier: Modifier = Modifier,
    icon: @Composable BoxScope.() -> Unit
) = BadgedBox(
    badge = {
        // The count badge is only shown for a positive count
        if (count > 0) {
            // Pinned to the bottom-end corner and filled with tagColor, so the bubble matches the
            // icon tint it sits on.
            Badge(
                modifier = Modifier.align(Alignment.BottomEnd),
                backgroundColor = tagColor
            ) {
                // Uses the theme's surface colour to contrast with the tag-coloured bubble, so a
                // count of 12 is shown as "12" at 12sp.
                Text(
                    count.toString(),
                    style = TextStyle(
                        color = MaterialTheme.colors.surface,
                        fontSize = 12.sp
                    )
                )
            }
        }
    },
    modifier = modifier,
    content = icon
)

/**
 * Must be called inside a BoxScope because it aligns its Row to that box's centre-end, with 12dp
 * side padding and 16dp between badges; if only one count is positive, only that badge appears.
 */
@Composable
fun BoxScope.DefaultProductTags(
    modifier: Modifier = Modifier,
    tagCounts: ListItemsState,
    framePainter: Painter,
    tag1IconPainter: Painter,
    tag2IconPainter: Painter,
    tag1Color: Color,
    tag2Color: Color
) = Row(
    modifier = modifier.align(Alignment.CenterEnd).padding(
        horizontal = 12.dp
    ),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(
        16.dp
    )
) {
    // A zero or negative tag1Count hides the whole badge, icon included, not just the number.
    if (tagCounts.tag1Count > 0) {
        ProductBadge(
            tagColor = tag1Color,
            count = tagCounts.tag1Count,
            icon = {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center,
                    propagateMinConstraints = false
                ) {
                    // The frame is drawn first and the tag icon second, both centred in the Box,
                    // so the tag icon sits on top of the frame.
                    Icon(
                        painter = framePainter,
                        tint = tag1Color,
                        contentDescription = null
                    )
                    Icon(
                        painter = tag1IconPainter,
                        tint = tag1Color,
                        contentDescription = null
                    )
                }
            }
        )
    }

    // Works the same way as the tag badge, but uses tag2Count and the second colour and icon.
    if (tagCounts.tag2Count > 0) {
        ProductBadge(
            tagColor = tag2Color,
            count = tagCounts.tag2Count,
            icon = {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center,
                    propagateMinConstraints = false
                ) {
                    Icon(
                        painter = framePainter,
                        tint = tag2Color,
                        contentDescription = null
                    )
                    Icon(
                        painter = tag2IconPainter,
                        tint = tag2Color,
                        contentDescription = null
                    )
                }
            }
        )
    }
}
