/*
 * Renders one flyer list entry. SwiftlyMireTecItem hands the item and its row settings (checkbox,
 * icon, click, height) to SwiftlyListItem, and its content lambda turns the item's fields into
 * strings for MireTecItemContents. MireTecItemContents places FlyerItemNameAndPrice as leading
 * content and an optional decorator as trailing content of SwiftlyEndContentListItemContents.
 * FlyerItemNameAndPrice stacks the name above FlyerItemPriceAndExpirationRow, and each takes half
 * the stack's height. Each layer is a scope extension, so it can only be called inside the
 * matching layout scope of its caller.
 */
package obvara

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.filled.Delete
import components.SwiftlyEndContentListItemContents
import components.SwiftlyListItem
import model.FlyerItem

/**
 * Builds a vertical stack whose two children each take weight 0.5f, so the name and price parts
 * get equal shares of the height left after the 8dp top and bottom padding. The RowScope receiver
 * lets it be called as row content.
 */
@Composable
fun RowScope.FlyerItemNameAndPrice(
    nameModifier: Modifier = Modifier,
    priceModifier: Modifier = Modifier,
    expirationModifier: Modifier = Modifier,
    name: String = "",
    nameStyle: TextStyle = TextStyle.Default,
    nameMaxLines: Int = 2,
    price: String = "",
    priceStyle: TextStyle = TextStyle.Default,
    priceMaxLines: Int = 1,
    expiration: String? = null,
    expirationStyle: TextStyle = TextStyle.Default,
    expirationMaxLines: Int = 1,
) {
    Column(modifier = Modifier.wrapContentHeight().padding(top = 8.dp, bottom = 8.dp)) {
        // This weight belongs to the Column, so this box takes half the stack's height. A name
        // longer than nameMaxLines lines is cut at that count.
        Box(Modifier.weight(0.5f).fillMaxWidth()) {
            Text(
                name,
                modifier = nameModifier,
                style = nameStyle,
                maxLines = nameMaxLines,
            )
        }
        // It is called inside the Column's lambda because it needs a ColumnScope receiver for its
        // own weight.
        FlyerItemPriceAndExpirationRow(
            priceModifier = priceModifier,
            expirationModifier = expirationModifier,
            price = price,
            priceStyle = priceStyle,
            priceMaxLines = priceMaxLines,
            expiration = expiration,
            expirationStyle = expirationStyle,
            expirationMaxLines = expirationMaxLines,
        )
    }
}

/**
 * Fills the lower half of the stack and pins its row to the bottom-start corner, so price and
 * expiration line up at the bottom even when the name uses fewer lines.
 */
@Composable
fun ColumnScope.FlyerItemPriceAndExpirationRow(
    priceModifier: Modifier = Modifier,
    expirationModifier: Modifier = Modifier,
    price: String = "",
    priceStyle: TextStyle = TextStyle.Default,
    priceMaxLines: Int = 1,
    expiration: String? = null,
    expirationStyle: TextStyle = TextStyle.Default,
    expirationMaxLines: Int = 1,
) {
    Box(Modifier.weight(0.5f).fillMaxWidth(), contentAlignment = Alignment.BottomStart) {
        // SpaceBetween puts the price at the start edge and the expiration, when present, at the
        // end edge. With only the price, it sits at the start.
        Row(Modifier.wrapContentHeight().fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                price,
                modifier = priceModifier,
                maxLines = priceMaxLines,
                style = priceStyle,
            )
            // Only a null expiration skips this Text. An empty string still composes it, with no
            // visible text.
            if (expiration != null) {
                Text(
                    text = expiration,
                    modifier = expirationModifier,
                    style = expirationStyle,
                    maxLines = expirationMaxLines,
                )
            }
        }
    }
}

/**
 * Forwards all text settings to FlyerItemNameAndPrice. Its price max-lines default is 2, not the 1
 * used by the inner composables. No expiration modifier is exposed, so the expiration keeps a
 * plain Modifier.
 */
@Composable
fun BoxScope.MireTecItemContents(
    nameModifier: Modifier = Modifier,
    priceModifier: Modifier = Modifier,
    nameMaxLines: Int = 2,
    name: String = "",
    nameStyle: TextStyle = TextStyle.Default,
    priceMaxLines: Int = 2,
    price: String = "",
    priceStyle: TextStyle = TextStyle.Default,
    expiration: String? = null,
    expirationStyle: TextStyle = TextStyle.Default,
    expirationMaxLines: Int = 2,
    decorator: String? = null,
    decoratorContent: (@Composable RowScope.(String) -> Unit)? = null,
) {
    // leadingContent has to supply a RowScope receiver, because FlyerItemNameAndPrice is a
    // RowScope extension.
    SwiftlyEndContentListItemContents(
        leadingContent = {
            FlyerItemNameAndPrice(
                nameModifier = nameModifier,
                priceModifier = priceModifier,
                name = name,
                nameStyle = nameStyle,
                nameMaxLines = nameMaxLines,
                price = price,
                priceStyle = priceStyle,
                priceMaxLines = priceMaxLines,
                expiration = expiration,
                expirationStyle = expirationStyle,
                expirationMaxLines = expirationMaxLines,
            )
        },
        // The end content is only shown when both its text and its renderer are given.
        trailingContent = if (decorator != null && decoratorContent != null) {
            { decoratorContent(decorator) }
        } else null,
    )
}

/**
 * The checkbox color defaults read MaterialTheme.colors, so they come from whatever theme is
 * active where this is called. The icon default is a remembered painter of the filled Delete icon.
 */
@Composable
fun SwiftlyMireTecItem(
    modifier: Modifier,
    listItem: FlyerItem,
    backgroundColor: Color = Color.Transparent,
    decoratorContent: (@Composable RowScope.(String) -> Unit)? = null,
    nameStyle: TextStyle = TextStyle.Default,
    expirationStyle: TextStyle = TextStyle.Default,
    expirationFormatter: (String) -> String = { exp -> "Exp: $exp" },
    priceStyle: TextStyle = TextStyle.Default,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    checkboxColors: CheckboxColors = CheckboxDefaults.colors(
        checkedColor = MaterialTheme.colors.secondaryVariant,
        checkmarkColor = MaterialTheme.colors.surface,
        disabledColor = MaterialTheme.colors.secondary,
        uncheckedColor = MaterialTheme.colors.secondary,
    ),
    maxHeight: Dp = 56.dp,
    icon: Painter = rememberVectorPainter(Icons.Default.Delete),
    iconTint: Color = Color.LightGray,
    iconBackgroundColor: Color = Color.Transparent,
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
) {
    // Row behavior (checkbox, icon, click, height, background) goes to SwiftlyListItem, which
    // passes an item back to the lambda below for the text content.
    SwiftlyListItem(
        modifier = modifier,
        backgroundColor = backgroundColor,
        listItem = listItem,
        onCheckedChange = onCheckedChange,
        checkboxColors = checkboxColors,
        maxHeight = maxHeight,
        icon = icon,
        iconTint = iconTint,
        iconBackgroundColor = iconBackgroundColor,
        onClick = onClick,
        contentDescription = contentDescription,
    ) { item ->
        val decorator = item.decorator
        val name = item.name
        // A missing price becomes an empty string, so the price Text is always composed.
        val price = item.price ?: ""
        // The formatter runs only when a date exists; with the default, a date string d becomes
        // "Exp: d". A missing date gives "" rather than null, so the expiration Text is still
        // composed for this caller, only empty.
        val expiration = item.expirationDate?.let(expirationFormatter) ?: ""

        // No max-lines values are passed, so this row uses the defaults of MireTecItemContents:
        // two lines each for name, price and expiration.
        MireTecItemContents(
            name = name,
            nameStyle = nameStyle,
            price = price,
            priceStyle = priceStyle,
            expiration = expiration,
            expirationStyle = expirationStyle,
            decorator = decorator,
            decoratorContent = decoratorContent,
        )
    }
}
