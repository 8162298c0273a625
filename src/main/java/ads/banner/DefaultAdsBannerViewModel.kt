package ads.banner

import app.ads5.ResolvedAd
import kotlinx.coroutines.CoroutineDispatcher
import mvi.BaseMviModel
import mvi.BaseModelState
import mvi.ModelStateFactory

/**
 * A screen's ad banner (the AdsBannerViewModel that the deals screens host; nothing implemented it): it keeps the screen
 * name and placement it is handed and the ad it shows. No ad is fetched for a screen's placement yet (that lookup is the
 * ads part's), so it shows none and its banner draws nothing.
 */
internal class DefaultAdsBannerViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
) : BaseMviModel<DefaultAdsBannerViewModel.State, AdsBannerArguments, AdsBannerAction, AdsBannerViewState, AdsBannerEvent>(
    singleThreadDispatcher,
    object : ModelStateFactory<State> {
        override fun create() = State(null, null, null)
    },
),
    AdsBannerViewModel {

    data class State(val adScreenName: String?, val adPlacementId: String?, val ad: ResolvedAd?) : BaseModelState

    override fun onAttached(args: AdsBannerArguments) {
        super.onAttached(args)
        updateState { it.copy(adScreenName = args.adScreenName, adPlacementId = args.adPlacementId) }
    }

    override suspend fun handleIntent(state: State, intent: AdsBannerAction) = Unit

    override fun mapToViewState(state: State) = AdsBannerViewState(wrapper = state.ad)
}
