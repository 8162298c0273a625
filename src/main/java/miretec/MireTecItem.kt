/*
 * Lays out one flyer offer row inside ListItemCard. The card gets the checkbox handler, click
 * handler, colours and icon. Its content slot shows an optional thumbnail box followed by a column
 * of text. The row keeps no state of its own, and each value comes from the parameters or from the
 * Offer.
 */
package miretec

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CheckboxColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import listitem.ui.ListItemCard
import offers.model.Offer

/**
 * A flyer item on the shopping list: its image ([leadingContent] of the thumbnail URL), name, price (primary
 * decorator with [priceSuffix]) and the expiration text; checkbox and swipe-to-delete as every list row.
 */
@Composable
fun MireTecItem(
    modifier: Modifier,
    listItem: Offer,
    backgroundColor: Color,
    leadingContent: (@Composable BoxScope.(String) -> Unit)?,
    priceStyle: TextStyle,
    descriptionStyle: TextStyle,
    textForParsedExpirationDate: (String) -> String,
    titleStyle: TextStyle,
    onCheckedChange: ((Boolean) -> Unit)?,
    checkboxColors: CheckboxColors,
    strokeWidth: Float,
    colorFilter: Painter,
    primaryColor: Color,
    secondaryColor: Color,
    onClick: (() -> Unit)?,
    priceSuffix: String,
) {
    // The card is given no title, so the visible texts are the ones in the Column below.
    ListItemCard(
        modifier = modifier,
        color = backgroundColor,
        item = listItem,
        onSelected = onCheckedChange,
        checkboxColors = checkboxColors,
        elevation = 56.dp,
        icon = colorFilter,
        backgroundColor = primaryColor,
        contentColor = secondaryColor,
        onClick = onClick,
        title = null,
    ) {
        val thumbnail = listItem.thumbnail
        // The thumbnail slot is drawn only when the offer has a thumbnail and the caller supplied
        // leadingContent; if either is null, the Box is skipped and the column takes its space.
        if (thumbnail != null && leadingContent != null) {
            // A fixed 66dp square, in which leadingContent receives the thumbnail URL string.
            Box(modifier = Modifier.size(66.dp)) { leadingContent(thumbnail) }
        }
        // weight(1f) lets the text column fill the width the thumbnail leaves. Its vertical
        // padding is strokeWidth read as dp plus 8dp, so strokeWidth 2f gives 10dp above and
        // below.
        Column(modifier = Modifier.weight(1f).padding(vertical = strokeWidth.dp + 8.dp)) {
            // A null description shows as an empty line rather than being dropped.
            Text(text = listItem.description.orEmpty(), style = titleStyle)
            // The price line appears only when primaryDecorator is non-null. priceSuffix is
            // appended with no separator, so "2.99" with the suffix " /lb" reads "2.99 /lb".
            listItem.primaryDecorator?.let { Text(text = it + priceSuffix, style = priceStyle) }
            Text(text = textForParsedExpirationDate(listItem.description.orEmpty()), style = descriptionStyle)
        }
    }
}
