package deals.components

import ads.banner.AdsBannerAction
import ads.banner.AdsBannerViewModel
import ads.banner.AdsBannerViewState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.ads.compose.renderAd

/** Source form of DealBannerAdContainerKt (compiler output, left out): the banner's ad once it has one; nothing before. */
@Composable
fun DealBannerAdContainer(viewModel: AdsBannerViewModel) {
    val state = viewModel.viewStateFlow.collectAsState(AdsBannerViewState()).value
    val wrapper = state.wrapper ?: return
    renderAd(
        wrapper = wrapper,
        logImpression = { adId -> viewModel.sendIntent(AdsBannerAction.OnAdRendered(adId)) },
        renderContainedAd = {},
    )
}
