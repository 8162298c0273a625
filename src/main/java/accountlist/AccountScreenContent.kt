/*
 * Draws the account list lazily and picks each item's layout by its kind: section headers as bold
 * text, and both input kinds through one row layout. Colours, the start icon and the centred
 * layout come from caller lambdas that run once per item as it composes. Clicks go up as strings.
 * A text row reports its label, and an email row reports its current subtext to the item's own
 * handler. A fixed trailing item always closes the list.
 */
package accountlist

import account.ComposableSingletons
import account.EmailInputItem
import account.LabelOnlyItem
import account.ListItem
import account.TextInputItem
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The account screen's list: section headers, rows with an optional subtext and icons, and the
 * cashback email row, then the app's version. A row's click hands its label on, which is also the row's action id.
 */
@Composable
fun AccountScreenContent(
    containerColor: Color,
    textColor: @Composable (ListItem) -> Color,
    titleTextColor: Color,
    subtextTextColor: Color,
    iconTintColor: Color,
    iconStart: @Composable (ListItem) -> Painter?,
    iconEnd: Painter,
    items: List<ListItem>,
    paddingTop: Dp,
    isItemSignOut: @Composable (ListItem) -> Boolean,
    onClickItem: (String) -> Unit,
) {
    // The container colour covers the whole screen behind the list, even when the items are
    // shorter than the screen.
    Surface(color = containerColor, modifier = Modifier.fillMaxSize()) {
        // Because paddingTop is content padding and not a modifier, the gap sits above the first
        // item and scrolls away with the list.
        LazyColumn(contentPadding = PaddingValues(top = paddingTop)) {
            // A kind not matched below draws nothing. A text row shows the end icon when it has
            // one or can be removed, and only a removable row's icon reports the label to
            // onRemove. An email row shows its placeholder while its subtext is empty, and it
            // always shows the end icon.
            items(items) { item ->
                when (item) {
                    is LabelOnlyItem -> Text(
                        item.label,
                        color = titleTextColor,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 8.dp),
                    )
                    is TextInputItem -> AccountRow(
                        label = item.label,
                        subtext = item.subtext,
                        labelColor = textColor(item),
                        subtextColor = subtextTextColor,
                        start = iconStart(item),
                        end = if (item.hasIcon || item.onRemove != null) iconEnd else null,
                        iconTint = iconTintColor,
                        centered = isItemSignOut(item),
                        onEndClick = item.onRemove?.let { onRemove -> { onRemove(item.label) } },
                        onClick = { onClickItem(item.label) },
                    )
                    is EmailInputItem -> AccountRow(
                        label = item.label,
                        subtext = item.subtext.ifEmpty { item.placeholder },
                        labelColor = textColor(item),
                        subtextColor = subtextTextColor,
                        start = null,
                        end = iconEnd,
                        iconTint = iconTintColor,
                        centered = false,
                        onEndClick = null,
                        onClick = { item.onClickItem(item.subtext) },
                    )
                }
            }
            // Added after every list item, so this item stays last however many items there are.
            item(content = ComposableSingletons.lambda1)
        }
    }
}

/**
 * One row layout for both input kinds: an optional start icon, the label with an optional subtext,
 * and an optional end icon.
 */
@Composable
private fun AccountRow(
    label: String,
    subtext: String?,
    labelColor: Color,
    subtextColor: Color,
    start: Painter?,
    end: Painter?,
    iconTint: Color,
    centered: Boolean,
    onEndClick: (() -> Unit)?,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = if (centered) Arrangement.Center else Arrangement.Start,
    ) {
        // The start icon is left out when the caller's lambda gives null for this item.
        start?.let { Icon(it, contentDescription = null, tint = iconTint, modifier = Modifier.padding(end = 12.dp)) }
        // An uncentred column takes the spare width, which pushes the end icon to the right edge.
        // A centred one keeps its own width, so Arrangement.Center can centre it.
        Column(modifier = if (centered) Modifier else Modifier.weight(1f)) {
            Text(label, color = labelColor)
            // The subtext line is drawn only when a subtext is given.
            subtext?.let { Text(it, color = subtextColor) }
        }
        end?.let {
            // Without onEndClick the icon has no handler of its own, so a tap on it counts as a
            // tap on the row.
            val endModifier = onEndClick?.let { click -> Modifier.clickable(onClick = click) } ?: Modifier
            Icon(it, contentDescription = null, tint = iconTint, modifier = endModifier)
        }
    }
}
