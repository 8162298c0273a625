/*
 * Shows a banner ad from the view model's current view state and turns render, scroll-depth and
 * click events into AdsBannerAction intents sent back to that view model. When the state holds no
 * wrapper, nothing is rendered and none of these intents can fire.
 */
package deals.components

import ads.banner.AdsBannerAction
import ads.banner.AdsBannerViewModel
import ads.banner.AdsBannerViewState
import app.ads.compose.AdClickAction
import app.ads.compose.renderAd
import q0.e2_2
import q0.f3_2
import q0.m_2
import q0.o_2

fun DealBannerAdContainer(viewModel: AdsBannerViewModel, parentComposer: m_2, changed: Int) {
    val composer = parentComposer.j(1103035081)
    if (o_2.F()) {
        o_2.Q(1103035081, changed, -1, "com.caltano.platform.feature.deals.compose.components.DealBannerAdContainer (DealBannerAdContainer.kt:10)")
    }
    val state = f3_2.a(viewModel.getViewStateFlow(), AdsBannerViewState(), null, composer, 72, 2).getValue()
    val wrapper = (state as AdsBannerViewState).getWrapper()
    if (wrapper != null) {
        // A click reports the ad id taken from the clicked action's current ad, not from the
        // wrapper passed here.
        renderAd(null, { adId: String ->
            viewModel.sendIntent(AdsBannerAction.OnAdRendered(adId))
        }, { scrollDepth: Int, visibility: Int ->
            viewModel.sendIntent(AdsBannerAction.OnScrollDepthChange(scrollDepth, visibility))
        }, { adClick: AdClickAction ->
            viewModel.sendIntent(AdsBannerAction.OnAdClicked(adClick.getCurrentAd().getAdData().getAdId()))
        }, null, null, null, wrapper, composer, 16777216, 113)
    }
    if (o_2.F()) {
        o_2.P()
    }
    val endRestartGroup = composer.m()
    if (endRestartGroup != null) {
        // The rerun reuses the same view model and sets the lowest bit of changed before passing
        // it through e2_2.a.
        endRestartGroup.a { restartComposer: m_2, _: Int ->
            DealBannerAdContainer(viewModel, restartComposer, e2_2.a(changed or 1))
        }
    }
}
