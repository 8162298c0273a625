package app.list.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.CheckboxColors
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import offers.model.Offer
import swipedelete.SwipeToDelete

/**
 * A list row: the item's checkbox (checked once the item is completed) and its contents, on a layer that swipes
 * aside to show the delete button ([expandedIcon]); that button calls [onClick].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommonListItem(
    modifier: Modifier,
    listItem: Offer,
    onCheckedChange: ((Boolean) -> Unit)?,
    checkboxColors: CheckboxColors,
    expandedPadding: Dp,
    expandedIcon: Painter,
    contentBackgroundColor: Color,
    contentBorderColor: Color,
    onClick: (() -> Unit)?,
    contentDescription: String,
    contents: @Composable RowScope.(Offer) -> Unit,
) {
    SwipeToDelete(
        content = {
            Row(
                modifier = modifier.fillMaxWidth().border(1.dp, contentBorderColor).background(contentBackgroundColor),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = listItem.isCompleted, onCheckedChange = onCheckedChange, colors = checkboxColors)
                contents(listItem)
            }
        },
        underLayer = {
            IconButton(onClick = { onClick?.invoke() }, modifier = Modifier.fillMaxSize().padding(expandedPadding)) {
                Icon(painter = expandedIcon, contentDescription = contentDescription)
            }
        },
    )
}

/** A section's header: its title, and an icon turned down while the section is [expanded]; a click toggles it. */
@Composable
fun CommonListItemHeader(
    modifier: Modifier,
    contentModifier: Modifier,
    title: String,
    textStyle: TextStyle,
    expanded: Boolean,
    icon: Painter,
    toggleContentDescription: String,
    iconTint: Color,
    onExpandToggled: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().clickable { onExpandToggled(!expanded) }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, style = textStyle, modifier = contentModifier.weight(1f))
        Icon(painter = icon, contentDescription = toggleContentDescription, tint = iconTint, modifier = Modifier.rotate(if (expanded) 0f else -90f))
    }
}

/** A write-in item's text ([hint] while it has none) and its edit icon; a click on either calls [onClick]. */
@Composable
fun RowScope.CommonWriteInListItemContents(
    modifier: Modifier,
    description: String,
    checked: Boolean,
    textModifier: Modifier,
    textStyle: TextStyle,
    onClick: (() -> Unit)?,
    iconModifier: Modifier,
    iconTint: Color,
    icon: Painter,
    hint: String,
    contents: (@Composable BoxScope.() -> Unit)? = null,
) {
    Row(
        modifier = modifier.weight(1f).clickable(enabled = onClick != null) { onClick?.invoke() }.padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = description.ifEmpty { hint }, style = textStyle, modifier = textModifier.weight(1f))
        Icon(painter = icon, contentDescription = hint, tint = iconTint, modifier = iconModifier.padding(horizontal = 12.dp))
        contents?.let { Box(content = it) }
    }
}
