/*
 * View state that holds the banner's resolved ad, which is null by default, next to the common
 * view state that state() returns.
 */
package ads.banner

import app.ads5.ResolvedAd
import mvi.CommonViewState
import mvi.ViewStateHolder

data class AdsBannerViewState(
    val wrapper: ResolvedAd? = null,
    override val commonViewState: CommonViewState = CommonViewState()
) : ViewStateHolder<AdsBannerViewState> {
    override fun state(): CommonViewState = commonViewState
}
