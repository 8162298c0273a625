package app.ads.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import androidx.compose.foundation.pager.HorizontalPager as FoundationHorizontalPager

/** A carousel's pager state (foundation's), over [pageCount] pages from [initialPage]. */
typealias LegacyParameterAdjuster = PagerState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun rememberLegacyParameterAdjuster(initialPage: Int, pageCount: Int = Int.MAX_VALUE): LegacyParameterAdjuster =
    rememberPagerState(initialPage) { pageCount }

/**
 * A horizontal pager that, while [autoScroll] holds, moves on to the next page once the shown one has stayed
 * [pageDuration] milliseconds.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalPager(
    count: Int,
    modifier: Modifier,
    state: LegacyParameterAdjuster,
    key: ((Int) -> Any)? = null,
    pageDuration: (Int) -> Long,
    autoScroll: MutableState<Boolean>,
    content: @Composable PagerScope.(Int) -> Unit,
) {
    LaunchedEffect(state.currentPage, autoScroll.value) {
        if (autoScroll.value && state.currentPage + 1 < count) {
            delay(pageDuration(state.currentPage))
            state.animateScrollToPage(state.currentPage + 1)
        }
    }
    FoundationHorizontalPager(state = state, modifier = modifier, key = key) { page -> content(page) }
}

/**
 * The image carousel's pager (the form ImageCarouselAd calls): [count] pages, one an image; while [isRewardingAd]
 * holds it moves on once a page has shown for its image's duration ([getDuration]; [getImageUrl] gives the page's image).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HorizontalPager(
    count: Int,
    modifier: Modifier,
    legacy: LegacyParameterAdjuster,
    getImageUrl: (Int) -> String,
    getDuration: (Int) -> Long,
    isRewardingAd: MutableState<Boolean>,
    content: @Composable PagerScope.(Int) -> Unit,
) = HorizontalPager(count, modifier, legacy, pageDuration = getDuration, autoScroll = isRewardingAd, content = content)

/** The dots under an image carousel, the shown page's highlighted. */
@Composable
fun renderHorizontalPager(adModel: LegacyParameterAdjuster) = HorizontalPagerIndicator(adModel)
