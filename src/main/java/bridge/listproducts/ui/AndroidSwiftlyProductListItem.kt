/*
 * Wraps two shared list-item composables with defaults read from Android resources.
 * defaultProductTags turns drawable and color resource ids into painters and colors before handing
 * them to DefaultProductTags. productListItem resolves colors, an image size, a string and a price
 * text style during composition, and supplies default slot lambdas for the image, banner, tags and
 * price. It forwards everything to ProductsListItem, and a caller overrides any default by passing
 * that argument.
 */
package bridge.listproducts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.banner.DefaultProductCompactImage
import app.list.viewmodel.contentLayerBackground
import app.list.viewmodel.listItemCheckboxColors
import app.list.viewmodel.listItemDescriptionText
import design.R as DesignR
import listitems.ListItemsState
import listitems.extractListItem
import listitems.getUnknownState
import listproducts.ui.DefaultProductTags
import listproducts.ui.ProductsListItem
import listproducts.ui.listProductsPriceFailed
import androidx.compose.foundation.layout.BoxScope
import app.banner.DefaultProductCompactFenlaLor
import model2.PreviewProduct
import model2.ScenarioEntry
import offers.model.Offer

/** Resolves the tag icons and colors from resources and draws the default product tags. */
@Composable
public fun BoxScope.defaultProductTags(
    modifier: Modifier = Modifier,
    tagCounts: ListItemsState,
    firstTagIcon: Int = R.drawable.platinum_lite,
    secondTagIcon: Int = R.drawable.bullish_green_lite,
    thirdTagIcon: Int = R.drawable.bearish_red_lite,
    firstTagColor: Int = R.color.yellik_gray,
    secondTagColor: Int = R.color.info_blue,
) {
    // Resource ids become a Painter or Color here, during composition, so callers pass only Int
    // ids. The five unnamed arguments follow a named one, so Kotlin binds them by position to the
    // parameters right after tagCounts. Reordering those parameters in DefaultProductTags would
    // rebind these values without any error.
    DefaultProductTags(
        modifier = modifier,
        tagCounts = tagCounts,
        painterResource(firstTagIcon),
        painterResource(secondTagIcon),
        painterResource(thirdTagIcon),
        colorResource(firstTagColor),
        colorResource(secondTagColor)
    )
}

/**
 * Kotlin evaluates defaults from left to right, and a default may only read parameters declared
 * before it. That is why listItem comes first: containerColor, priceStyle and the slots all read
 * it. It is also why onRetry comes before summaryContent, whose failed-price default calls it.
 */
@Composable
public fun productListItem(
    modifier: Modifier = Modifier,
    listItem: Offer,
    containerColor: Color = listItem.contentLayerBackground(),
    onCheckedChange: ((Boolean) -> Unit)? = null,
    checkboxColors: CheckboxColors = CheckboxDefaults.listItemCheckboxColors(),
    size: Dp = dimensionResource(DesignR.dimen.list_item_image_size),
    icon: Painter = rememberVectorPainter(Icons.Default.Delete),
    primaryColor: Color = colorResource(DesignR.color.scenario_item_title_text),
    secondaryColor: Color = colorResource(DesignR.color.scenario_item_description_text),
    onClick: (() -> Unit)? = null,
    descriptionText: String = stringResource(DesignR.string.floor_status),
    trailingModifier: Modifier = Modifier,
    priceStyle: TextStyle = TextStyle.listItemDescriptionText(
        listItem.isCompleted,
        color = colorResource(R.color.warning_orange)
    ),
    titleContent: (@Composable (String) -> Unit) = {
        Box(
            Modifier
                .size(66.dp)
                .background(Color.LightGray)
        ) {
            // extractListItem may return null. In that case, or when the item has no
            // productSummary, the 66 dp light gray box is drawn empty as a placeholder. This
            // default ignores the title String the slot receives.
            val productSummary = listItem.extractListItem()?.productSummary
            // Copying the value into a local val lets Kotlin smart-cast it to non-null for the
            // image call.
            if (productSummary != null) {
                DefaultProductCompactImage(
                    productSummary = productSummary
                )
            }
        }
    },
    headerContent: @Composable BoxScope.(scenarioEntry: ScenarioEntry) -> Unit = { DefaultProductCompactFenlaLor(it) },
    tagContent: @Composable BoxScope.(tags: ListItemsState) -> Unit = { defaultProductTags(tagCounts = it) },
    onSummaryClick: ((PreviewProduct) -> Unit) = {},
    onRetry: () -> Unit = {},
    summaryContent: @Composable BoxScope.(product: PreviewProduct, checked: Boolean) -> Unit = { productSummary, checked ->
        val imodel = listItem.extractListItem()
        productSummary.ComposePriceText(
            hasPrice = checked,
            maxLines = imodel?.loadingState ?: Offer.getUnknownState(),
            composeFailedPrice = {
                DefaultFailedPrice(
                    text = stringResource(R.string.banner_price_unavailable),
                    textStyle = TextStyle.listProductsPriceFailed(
                        color = colorResource(R.color.failed_price_text)),
                    onClick = onRetry
                )
            }
        )
    }
) {
    // By default the price slot passes the checked flag as hasPrice and the extracted item's
    // loadingState as maxLines. When extraction yields null, it falls back to
    // Offer.getUnknownState(). If the price fails, it shows a tappable unavailable message that
    // calls onRetry.
    ProductsListItem(
        modifier = modifier,
        listItem = listItem,
        color = containerColor,
        onSelected = onCheckedChange,
        checkboxColors = checkboxColors,
        elevation = size,
        icon = icon,
        backgroundColor = primaryColor,
        contentColor = secondaryColor,
        onClick = onClick,
        title = descriptionText,
        titleModifier = trailingModifier,
        style = priceStyle,
        composeImage = titleContent,
        composeBanner = headerContent,
        composeTags = tagContent,
        composePrice = summaryContent,
        onItemClicked = onSummaryClick,
    )
}
