package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import model.FlyerItem

/**
 * A list row of [listItem]: a checkbox when [onCheckedChange] is given (checked as the user last set it, as the item has no
 * checked state), the row's [content], and its [icon] at the end;
 * a tap runs [onClick].
 */
@Composable
fun SwiftlyListItem(
    modifier: Modifier,
    backgroundColor: Color,
    listItem: FlyerItem,
    onCheckedChange: ((Boolean) -> Unit)?,
    checkboxColors: CheckboxColors,
    maxHeight: Dp,
    icon: Painter,
    iconTint: Color,
    iconBackgroundColor: Color,
    onClick: (() -> Unit)?,
    contentDescription: String?,
    content: @Composable BoxScope.(FlyerItem) -> Unit,
) {
    Row(
        modifier.fillMaxWidth().heightIn(max = maxHeight).background(backgroundColor)
            .let { if (onClick != null) it.clickable(onClick = onClick) else it },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        var checked by remember { mutableStateOf(false) }
        if (onCheckedChange != null) Checkbox(checked = checked, onCheckedChange = { checked = it; onCheckedChange(it) }, colors = checkboxColors)
        Box(Modifier.weight(1f)) { content(listItem) }
        Icon(icon, contentDescription, Modifier.background(iconBackgroundColor).padding(8.dp), tint = iconTint)
    }
}

/** A row's contents: [leadingContent] across the row, [trailingContent] at its end when given. */
@Composable
fun SwiftlyEndContentListItemContents(
    leadingContent: @Composable RowScope.() -> Unit,
    trailingContent: (@Composable RowScope.() -> Unit)?,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Row(Modifier.weight(1f)) { leadingContent() }
        trailingContent?.let { Row { it() } }
    }
}
