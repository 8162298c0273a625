package ads.banner

import ad.dto.AdAction
import ad.dto.FullBleedImageAd
import ad.dto.ImageAsset
import ad.dto.PlacementWrapper
import ads.api.AdsApi
import analytics2.create
import analytics2.reportAdImpression
import analytics2.reportAssetClick
import ads2.LoadableAd
import ads2.ResolvableAd
import app.ads5.ActionType
import app.ads5.AdAggregate
import app.ads5.ResolvedAd
import app.ads5.VideoAd
import app.image3.SwiftlyImageDensityUrl
import app.session5.SessionInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import mvi.BaseMviModel
import mvi.BaseModelState
import mvi.ModelStateFactory

/**
 * A screen's ad banner (the AdsBannerViewModel that the deals screens host; nothing implemented it): it fetches the ads
 * for the screen name and placement it is handed through the app's ad API, as the message centre's hero ad does, and
 * shows the ad placed there; Idle fetches again. The ad's impression, once its image has shown, and its clicks are logged
 * as the ad views log them (analytics2's ad event reporter, for the banner's screen).
 */
internal class DefaultAdsBannerViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val adsApi: AdsApi,
    private val sessionInteractor: SessionInteractor,
    private val networkId: String,
    private val siteId: String,
) : BaseMviModel<DefaultAdsBannerViewModel.State, AdsBannerArguments, AdsBannerAction, AdsBannerViewState, AdsBannerEvent>(
    singleThreadDispatcher,
    object : ModelStateFactory<State> {
        override fun create() = State(null, null, null, null)
    },
),
    AdsBannerViewModel {

    data class State(val adScreenName: String?, val adPlacementId: String?, val ad: ResolvedAd?, val placed: ResolvableAd?) : BaseModelState

    private var screenName = ""
    private val adEventReporter = create(siteId) { screenName }

    override fun onAttached(args: AdsBannerArguments) {
        super.onAttached(args)
        screenName = args.adScreenName
        updateState { it.copy(adScreenName = args.adScreenName, adPlacementId = args.adPlacementId) }
        launchAttached { loadAd(args.adScreenName, args.adPlacementId) }
    }

    override suspend fun handleIntent(state: State, intent: AdsBannerAction) {
        when (intent) {
            AdsBannerAction.Idle -> if (state.adScreenName != null && state.adPlacementId != null) loadAd(state.adScreenName, state.adPlacementId)
            is AdsBannerAction.OnAdRendered -> state.placed?.takeIf { it.identity.adId == intent.adId }
                ?.let { adEventReporter.reportAdImpression(it, null) }
            // The host routes the picked ad's action (a deep link or a web page).
            is AdsBannerAction.OnAdClicked -> ((state.ad?.findAd(intent.adId)?.ad as? VideoAd)?.media?.action)
                ?.let {
                    state.placed?.let { placed -> adEventReporter.reportAssetClick(placed, (placed.ad as LoadableAd).creative.id) }
                    handleExternalEvent(AdsBannerEffect.AdSelected(it))
                }
            else -> Unit
        }
    }

    // A failed fetch leaves the ad shown before (none at first).
    private suspend fun loadAd(screenName: String, placementId: String) {
        val ads = runCatching {
            val session = sessionInteractor.getCurrentSession().await()
            adsApi.fetchAds(null, null, networkId, siteId, screenName, session.userId, placementId, placementId).await()
        }.getOrNull() ?: return
        val placed = ads.ads.firstOrNull { it.key == placementId }
        updateState { it.copy(ad = placed?.toResolvedAd(), placed = placed?.takeIf { ad -> ad.ad is LoadableAd }) }
    }

    override fun mapToViewState(state: State) = AdsBannerViewState(wrapper = state.ad)
}

/** The API's image ad as the banner's image ad (the kind the compose ads render); other kinds give none. */
private fun ResolvableAd.toResolvedAd(): ResolvedAd? {
    val imageAd = ad as? LoadableAd ?: return null
    val creative = imageAd.creative
    val link = creative.labels.key
    val actionType = when {
        link.isEmpty() -> ActionType.NONE
        link.startsWith("http") -> ActionType.NAVIGATE_URL
        else -> ActionType.NAVIGATE_DEEP
    }
    val image = ImageAsset(
        action = AdAction(actionType.name, creative.labels.value, link),
        altText = creative.id,
        densities = creative.variants.map { SwiftlyImageDensityUrl(it.density, it.deviceClass, it.url) },
        id = creative.imageUrl,
        revision = creative.priority,
    )
    val content = FullBleedImageAd(imageAd.adId, imageAd.adId, placementId = imageAd.slotName, version = imageAd.source,
        heightInPoints = imageAd.designWidth, widthInPoints = imageAd.designHeight, image = image)
    return AdAggregate.create(listOf(PlacementWrapper(content, imageAd.slotName, position))).ads.first()
}
