/*
 * Shows a rotating ad as a looping carousel. SwiftlyCarouselCollectionAd resolves the wrapper's
 * RotatingItems into ad pairs, logs outstream entries, drops outstream and native ones, and passes
 * the rest to CarouselCollectionAd with a page indicator. Both receive the same pagerState. Page
 * numbers are offset by Int.MAX_VALUE / 2 and folded onto the list with positiveMod.
 */
package app.ads.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.ads5.NativeAd
import app.ads5.OutstreamAd
import app.ads5.ResolvedAd
import app.ads5.RotatingItems
import app.ads5.TimedItem
import app.ads5.resolveAds

@Composable
fun CarouselCollectionAd(
    modifier: Modifier = Modifier,
    wrapper: ResolvedAd,
    listOfAds: List<Pair<ResolvedAd, TimedItem>>,
    pagerState: LegacyParameterAdjuster = rememberLegacyParameterAdjuster(Int.MAX_VALUE / 2),
    logImpression: (String) -> Unit,
    renderContainedAd: @Composable (ResolvedAd) -> Unit,
) {
    // Returning here also keeps positiveMod from ever getting a zero list size.
    if (listOfAds.isEmpty()) {
        return
    }
    if (wrapper.ad is RotatingItems) {
        // This runs on every composition that reaches this branch, so it can log more than once
        // per display.
        logImpression(wrapper.ad.adId)
        val autoScroll = remember { mutableStateOf(true) }
        // The pager starts in the middle of a practically endless page range; pages map back onto the list
        HorizontalPager(
            Int.MAX_VALUE,
            modifier,
            pagerState,
            key = IntBoxer,
            pageDuration = { page ->
                listOfAds[(page - Int.MAX_VALUE / 2).positiveMod(listOfAds.size)].second.timestamp
            },
            autoScroll = autoScroll,
        ) { page ->
            val index = (page - Int.MAX_VALUE / 2).positiveMod(listOfAds.size)
            // With 3 ads, page Int.MAX_VALUE / 2 - 1 gives -1, which folds to index 2, the last
            // ad.
            renderContainedAd(listOfAds[index].first)
        }
    }
}

@Composable
fun SwiftlyCarouselCollectionAd(
    modifier: Modifier = Modifier,
    wrapper: ResolvedAd,
    pagerState: LegacyParameterAdjuster = rememberLegacyParameterAdjuster(Int.MAX_VALUE / 2),
    logImpression: (String) -> Unit,
    renderContainedAd: @Composable (ResolvedAd) -> Unit,
) {
    val rotatingItems = wrapper.ad as? RotatingItems
    if (rotatingItems != null) {
        val resolvedAds = rotatingItems.resolveAds(wrapper)
        for ((ad, _) in resolvedAds) {
            if (ad.ad is OutstreamAd) {
                logImpression(ad.ad.adId)
            }
        }
        // Outstream impressions are already logged above even though those entries are filtered
        // out of the carousel here.
        val carouselAds = resolvedAds.filter { !(it.first.ad is OutstreamAd || it.first.ad is NativeAd) }
        if (carouselAds.isEmpty()) {
            return
        }
        Column(
            modifier = modifier.fillMaxWidth().wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CarouselCollectionAd(
                wrapper = wrapper,
                listOfAds = carouselAds,
                pagerState = pagerState,
                logImpression = logImpression,
                renderContainedAd = renderContainedAd,
            )
            // The indicator uses the same offset and list size as the pager, so its positions line
            // up with the rendered ads.
            HorizontalPagerIndicator(pagerState, pageCount = carouselAds.size, pageIndexMapping = { page ->
                (page - Int.MAX_VALUE / 2).positiveMod(carouselAds.size)
            })
        }
    }
}

fun Int.positiveMod(mod: Int): Int = floorModulo(this, mod)

// Floor modulo; a zero divisor leaves the value unchanged
private fun floorModulo(value: Int, divisor: Int): Int {
    var result = value
    if (divisor != 0) {
        var quotient = value / divisor
        // With value -7 and divisor 3, truncation gives -2; the signs differ and -6 is not -7, so
        // it becomes -3 and the result is -7 + 9 = 2.
        if ((value xor divisor) < 0 && quotient * divisor != value) {
            quotient -= 1
        }
        result -= quotient * divisor
    }
    return result
}
