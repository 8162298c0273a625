/*
 * Renders a product offer as a list-item card whose banner, price, tags and image are drawn by
 * composable lambdas the caller supplies; this code only decides layout and when each slot
 * appears. ProductsListItem derives a list item and tag counts from the Offer and wraps
 * ListItemCard, whose body is ListProductsItemContent. That content puts the title above
 * BannerAndPriceAndTags, which may show a scenario banner and then calls PriceAndTags for a
 * two-column row. The offer's store-selected flag is passed down to PriceAndTags, where it hides
 * the price.
 */
package listproducts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import offers.model.Offer
import listitem.ui.EndContentListItemContents
import listitem.ui.ListItemCard
import listitems.ListItem
import listitems.ListItemsState
import listitems.extractListItem
import listitems.extractTagCounts
import model2.PreviewProduct
import model2.ScenarioEntry

/**
 * Shows the banner only when the list item has a scenario, then a fixed gap, then the price and
 * tags row; a null listItem skips the banner but still draws the row.
 */
@Composable
internal fun ColumnScope.BannerAndPriceAndTags(
    listItem: ListItem?,
    tagCounts: ListItemsState,
    composeBanner: @Composable BoxScope.(ScenarioEntry) -> Unit,
    composePrice: @Composable BoxScope.(PreviewProduct, Boolean) -> Unit,
    composeTags: @Composable BoxScope.(ListItemsState) -> Unit,
    isStoreSelected: Boolean,
) {
    val scenario = listItem?.productSummary?.scenario
    if (scenario != null) {
        // The caller's banner is capped at 32dp tall and 180dp wide, so a large banner cannot
        // stretch the card.
        Box(
            modifier = Modifier.heightIn(max = 32.dp).widthIn(max = 180.dp),
        ) {
            composeBanner(scenario)
        }
    }
    // The 12dp gap is drawn even when no banner is shown.
    Spacer(Modifier.height(12.dp))
    PriceAndTags(listItem, tagCounts, composePrice, composeTags, isStoreSelected)
}

/**
 * Splits one full-width row into two boxes of weight 1f each, so the price (start-aligned) and
 * tags (end-aligned) each get half the width whatever their content.
 */
@Composable
internal fun ColumnScope.PriceAndTags(
    listItem: ListItem?,
    tagCounts: ListItemsState,
    composePrice: @Composable BoxScope.(PreviewProduct, Boolean) -> Unit,
    composeTags: @Composable BoxScope.(ListItemsState) -> Unit,
    isStoreSelected: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Box(
            modifier = Modifier.wrapContentHeight().weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            // When the store is selected the price box stays empty but keeps its half of the row,
            // so the tags do not move left. composePrice gets the list item's own isStoreSelected,
            // which may differ from this parameter.
            if (!isStoreSelected) {
                // Without a list item an empty spacer keeps the slot
                listItem?.let { composePrice(it.productSummary, it.isStoreSelected) } ?: Spacer(Modifier)
            }
        }
        Box(
            modifier = Modifier.wrapContentHeight().weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Tags are drawn in every case, including a null listItem or a selected store.
            composeTags(tagCounts)
        }
    }
}

/**
 * Fills the card's content area with the title, banner and price/tags column, and adds an image at
 * the end when one can be drawn.
 */
@Composable
fun RowScope.ListProductsItemContent(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    isStoreSelected: Boolean,
    listItem: ListItem?,
    tagCounts: ListItemsState,
    style: TextStyle = TextStyle.Default,
    maxLines: Int = 2,
    composeImage: (@Composable (imageUrl: String) -> Unit)? = null,
    composeBanner: @Composable BoxScope.(ScenarioEntry) -> Unit,
    composePrice: @Composable BoxScope.(PreviewProduct, Boolean) -> Unit,
    composeTags: @Composable BoxScope.(ListItemsState) -> Unit,
) {
    // Falls back to a fixed text when the list item or its product name is null.
    val title = listItem?.productSummary?.name ?: "Unknown Error"
    EndContentListItemContents(
        content = {
            Column(
                modifier = Modifier.wrapContentHeight().padding(top = 8.dp, bottom = 8.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The caller's modifier applies only to the title text, not to the column or card.
                Text(text = title, modifier = modifier, maxLines = maxLines, style = style)
                BannerAndPriceAndTags(listItem, tagCounts, composeBanner, composePrice, composeTags, isStoreSelected)
            }
        },
        // The image slot is only shown when there is both an image and a way to draw it
        endContent = if (imageUrl != null && composeImage != null) {
            { composeImage(imageUrl) }
        } else {
            // Passing null leaves EndContentListItemContents with no end slot at all.
            null
        },
    )
}

/**
 * Builds the card for one Offer; most parameters pass straight to ListItemCard, while the
 * composable lambdas reach the content.
 */
@Composable
fun ProductsListItem(
    modifier: Modifier = Modifier,
    listItem: Offer,
    color: Color,
    onSelected: ((Boolean) -> Unit)? = null,
    checkboxColors: CheckboxColors = CheckboxDefaults.colors(
        checkedColor = MaterialTheme.colors.secondaryVariant,
        uncheckedColor = MaterialTheme.colors.secondary,
        checkmarkColor = MaterialTheme.colors.surface,
        disabledColor = MaterialTheme.colors.secondary,
    ),
    elevation: Dp = 56.dp,
    icon: Painter = rememberVectorPainter(Icons.Filled.Add),
    backgroundColor: Color = Color.LightGray,
    contentColor: Color = Color.Transparent,
    onClick: (() -> Unit)? = null,
    title: String? = null,
    titleModifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    composeImage: (@Composable (imageUrl: String) -> Unit)? = null,
    composeBanner: @Composable BoxScope.(ScenarioEntry) -> Unit,
    composePrice: @Composable BoxScope.(PreviewProduct, Boolean) -> Unit,
    composeTags: @Composable BoxScope.(ListItemsState) -> Unit,
    onItemClicked: (PreviewProduct) -> Unit,
) {
    // The extracted item may be null; each later use goes through a safe call.
    val item = listItem.extractListItem()
    // When the offer has no tag counts, the state from ListItemsState.fromDataState() is used, so
    // the tags slot always gets a value.
    val tagCounts = listItem.extractTagCounts() ?: ListItemsState.fromDataState()
    ListItemCard(
        modifier = Modifier.clickable {
            // Clicks do nothing when there is no item or no product summary.
            item?.productSummary?.let { onItemClicked(it) }
        }.then(modifier),
        color = color,
        item = listItem,
        onSelected = onSelected,
        checkboxColors = checkboxColors,
        elevation = elevation,
        icon = icon,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        onClick = onClick,
        title = title,
    ) { _ ->
        ListProductsItemContent(
            modifier = titleModifier,
            imageUrl = listItem.imageUrl,
            isStoreSelected = listItem.isStoreSelected,
            listItem = item,
            tagCounts = tagCounts,
            style = style,
            composeImage = composeImage,
            composeBanner = composeBanner,
            composePrice = composePrice,
            composeTags = composeTags,
        )
    }
}
