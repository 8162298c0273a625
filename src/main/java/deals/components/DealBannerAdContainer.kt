package deals.components

import ads.banner.AdsBannerAction
import ads.banner.AdsBannerViewModel
import ads.banner.AdsBannerViewState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.ads.compose.AdClickAction
import app.ads.compose.SwiftlyImageAd
import app.ads.compose.renderAd
import app.ads5.VideoAd

/** Source form of DealBannerAdContainerKt (compiler output, left out): the banner's ad once it has one; nothing before. A tap hands the ad to the banner's model. */
@Composable
fun DealBannerAdContainer(viewModel: AdsBannerViewModel) {
    val state = viewModel.viewStateFlow.collectAsState(AdsBannerViewState()).value
    val wrapper = state.wrapper ?: return
    val logImpression = { adId: String -> viewModel.sendIntent(AdsBannerAction.OnAdRendered(adId)) }
    val onClick = { click: AdClickAction -> viewModel.sendIntent(AdsBannerAction.OnAdClicked(click.wrapper.ad.adId)) }
    // An image ad shows by itself; a layout ad shows its contained image ads.
    if (wrapper.ad is VideoAd) SwiftlyImageAd(wrapper = wrapper, logImpression = logImpression, onClick = onClick)
    else renderAd(
        wrapper = wrapper,
        logImpression = logImpression,
        renderContainedAd = { SwiftlyImageAd(wrapper = it, logImpression = logImpression, onClick = onClick) },
    )
}
