/*
 * Shows an item container ad as a horizontally scrolling collection of its contained ads.
 * CollectionAd resolves the contained ads, logs impressions for the outstream ones and drops
 * outstream and native ones. If any ads remain, it logs the container's impression and passes them
 * to ListCollectionAd. That function adds optional title and description headers, gives the
 * caller's renderContainedAd a size for each item, and reports scroll depth.
 */
package ads

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.times
import app.ads5.AdItem
import app.ads5.ItemContainer
import app.ads5.NativeAd
import app.ads5.OutstreamAd
import app.ads5.ResolvedAd
import app.ads.compose.AdVisibility
import app.ads5.resolveAds
import app.composables.horizontalCollection
import app.composables.horizontalCollectionTextSubtitle
import app.composables.horizontalCollectionTextTitle
import app.composables.TypographyHolder
import composables.scrollRangeSize
import ads.theme.AdsTheme
import kotlin.math.roundToInt

@Composable
fun CollectionAd(
    modifier: Modifier = Modifier,
    wrapper: ResolvedAd,
    state: LazyListState = rememberLazyListState(),
    logImpression: (String) -> Unit,
    logCollectionScrollDepth: (Int, Int) -> Unit,
    renderContainedAd: @Composable (ResolvedAd, AdVisibility) -> Unit,
) {
    // Any ad other than an ItemContainer renders nothing and logs nothing.
    val collectionItem = wrapper.ad as? ItemContainer ?: return
    val items = collectionItem.resolveAds(wrapper)

    // request impression trackers
    items.forEach { (slot, _) ->
        if (slot.ad is OutstreamAd) {
            // Outstream ads are logged here even though they are filtered out below and never
            // shown.
            logImpression(slot.ad.adId)
        }
    }

    // Each pair's first element is the resolved slot; native ads are dropped along with outstream
    // ones.
    val filtered = items.filterNot { it.first.ad is OutstreamAd || it.first.ad is NativeAd }

    if (filtered.isEmpty()) {
        return // nothing to display
    }

    // The container's own impression is logged only when at least one ad will be displayed.
    logImpression(wrapper.ad.adId)

    val spacing = AdsTheme.dims.listCollectionAdHorizontalSpacing

    if (filtered.size == 1) {
        // a single ad is sized against the width available to the collection
        BoxWithConstraints(modifier.fillMaxWidth().wrapContentHeight()) {
            // The caller's modifier goes on the box, so the inner list gets the default modifier.
            ListCollectionAd(
                collectionItem = collectionItem,
                items = filtered,
                state = state,
                spacing = spacing,
                containerWidth = maxWidth,
                logCollectionScrollDepth = logCollectionScrollDepth,
                renderContainedAd = renderContainedAd,
            )
        }
    } else {
        // With several ads, containerWidth stays null, so each ad is sized from its own item
        // values.
        ListCollectionAd(
            modifier = modifier,
            collectionItem = collectionItem,
            items = filtered,
            state = state,
            spacing = spacing,
            logCollectionScrollDepth = logCollectionScrollDepth,
            renderContainedAd = renderContainedAd,
        )
    }
}

@Composable
private fun ListCollectionAd(
    modifier: Modifier = Modifier,
    collectionItem: ItemContainer,
    items: List<Pair<ResolvedAd, AdItem>>,
    state: LazyListState = rememberLazyListState(),
    spacing: Dp,
    containerWidth: Dp? = null,
    logCollectionScrollDepth: (Int, Int) -> Unit,
    renderContainedAd: @Composable (ResolvedAd, AdVisibility) -> Unit,
) {
    // A blank title or description becomes null, which leaves out the matching header slot below.
    val title = collectionItem.title.takeIf { it.isNotBlank() }
    val description = collectionItem.description.takeIf { it.isNotBlank() }

    // Scroll range changes pass the range's scrollRangeSize and totalItemCount to
    // logCollectionScrollDepth.
    horizontalCollection(
        modifier = modifier,
        state = state,
        startContent = title?.let {
            {
                horizontalCollectionTextTitle(text = title, style = AdsTheme.typography.listCollectionAdTitle)
            }
        },
        middleContent = description?.let {
            {
                horizontalCollectionTextSubtitle(text = description, style = AdsTheme.typography.listCollectionAdSubtitle)
            }
        },
        null,
        horizontalPadding = spacing,
        onScrollRangeChanged = { range -> logCollectionScrollDepth(range.scrollRangeSize, range.totalItemCount) },
        visibleFraction = 0.5f,
    ) {
        // Keys are ad ids, so ids in the filtered list must be distinct, because lazy lists reject
        // duplicate keys; every item shares one content type.
        items(
            count = items.size,
            key = { index -> items[index].first.ad.adId },
            contentType = { contentTypeOf(TypographyHolder) },
            itemContent = { index ->
                val (slot, item) = items[index]
                containerWidth?.let { width ->
                    val proportions = item.size.toFloat() / item.count
                    // scale against a 375 wide reference, minus the spacing on both sides
                    val scaledWidth = 375 * ((width - 2 * spacing) / width)
                    // With containerWidth 400dp and spacing 16dp, the width is 375 × 368/400 =
                    // 345. An item with size 300 and count 250 has a ratio of 1.2, which gives
                    // IntSize(345, 288). Without containerWidth, the item's size and count are
                    // used directly as width and height.
                    renderContainedAd(
                        slot,
                        AdVisibility.forSize(
                            size = IntSize(
                                scaledWidth.roundToInt(),
                                scaledWidth.div(proportions).roundToInt(),
                            ),
                            isClipped = false,
                        ),
                    )
                } ?: renderContainedAd(
                    slot,
                    AdVisibility.forSize(
                        size = IntSize(item.size, item.count),
                        isClipped = false,
                    ),
                )
            },
        )
    }
}
