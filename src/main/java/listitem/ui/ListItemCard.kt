package listitem.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import offers.model.Offer
import swipedelete.SwipeToDelete

/**
 * A list row: the item's checkbox (checked once the item is completed) and its [content], on a layer of [color]
 * that swipes aside by [elevation] to show the delete button ([icon], described by [title]); that button calls
 * [onClick].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ListItemCard(
    modifier: Modifier = Modifier,
    color: Color = Color.Transparent,
    item: Offer,
    onSelected: ((Boolean) -> Unit)?,
    checkboxColors: CheckboxColors,
    elevation: Dp,
    icon: Painter,
    backgroundColor: Color,
    contentColor: Color,
    onClick: (() -> Unit)?,
    title: String?,
    content: @Composable RowScope.(Offer) -> Unit,
) {
    SwipeToDelete(
        content = {
            Row(
                modifier = modifier.fillMaxWidth().background(color).border(1.dp, contentColor).background(backgroundColor),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = item.isCompleted, onCheckedChange = onSelected, colors = checkboxColors)
                content(item)
            }
        },
        underLayer = {
            IconButton(onClick = { onClick?.invoke() }, modifier = Modifier.fillMaxSize().background(color)) {
                Icon(painter = icon, contentDescription = title)
            }
        },
        underLayerWidth = elevation,
    )
}

/** A row's [content], with [endContent] (such as its image) after it when there is one. */
@Composable
fun RowScope.EndContentListItemContents(
    content: @Composable () -> Unit,
    endContent: (@Composable () -> Unit)?,
) {
    Box(modifier = Modifier.weight(1f)) { content() }
    endContent?.invoke()
}
