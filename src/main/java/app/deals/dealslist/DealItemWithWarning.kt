/*
 * Renders one deal of the deals list and reports which deals the list shows. DealItemWithWarning
 * draws the deal and hands it back on a tap. TrackCardVisibility watches a LazyListState's layout,
 * so the list's items must be keyed by String ids to be reported.
 */
package app.deals.dealslist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import app.deals.DealPresentation
import deals.components.DealWarningHeader
import deals.theme.DealsTheme
import kotlinx.coroutines.flow.distinctUntilChanged

/** A deal of the list: its warning (when it has one) above its image, name, price offer and dates; a tap selects it. */
@Composable
fun DealItemWithWarning(deal: DealPresentation, onClick: (DealPresentation) -> Unit) {
    // clickable comes before padding, so a tap on the padded edge also selects the deal.
    Column(modifier = Modifier.fillMaxWidth().clickable { onClick(deal) }.padding(DealsTheme.dims.dealItemPadding)) {
        // Either warning text alone is enough to show the header; null and empty count the same.
        if (!deal.warningTitle.isNullOrEmpty() || !deal.warningDescription.isNullOrEmpty()) {
            DealWarningHeader(deal, DealsTheme.typography.warningTitle, DealsTheme.typography.warningMessage)
            Spacer(Modifier.width(DealsTheme.dims.spacerHeight))
        }
        Row {
            DealItemImage(deal.imageUrl)
            Spacer(Modifier.width(DealsTheme.dims.spacerHeight))
            Column {
                Text(deal.title, style = DealsTheme.typography.productName, color = DealsTheme.colors.productNameColor)
                Text(deal.priceOffer, style = DealsTheme.typography.priceOffer, color = DealsTheme.colors.priceOfferColor)
                Text(deal.validThroughDate, style = DealsTheme.typography.dateRange, color = DealsTheme.colors.expirationDateColor)
            }
        }
    }
}

/** Reports the keys of the list's items on screen (the deals' ids) each time they change. */
@Composable
fun TrackCardVisibility(listState: LazyListState, onVisibilityChanged: (List<String>) -> Unit) {
    // Keyed on listState: a new state object restarts the collection, and it stops when this
    // leaves composition.
    LaunchedEffect(listState) {
        // The flow reads again on each layout change. Keys that are not Strings are dropped, and
        // distinctUntilChanged skips layouts with the same keys, for example a small scroll that
        // shows no new item.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.mapNotNull { it.key as? String } }
            .distinctUntilChanged()
            .collect { onVisibilityChanged(it) }
    }
}
