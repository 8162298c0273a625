package app.offer.decoration

import analytics.AnalyticsClient
import app.core.OfferSearchView
import app.core.OffersState
import app.core2.MergeStrategy
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import taxonomynodes.logOfferClicked

/**
 * The offer search screen's view model over its presenter [delegate] (app.core.OfferSearchPresenter): the
 * screen's calls go to the presenter's members, loadAds to showSearch (once), loadOffers to updateSearch,
 * retry (the sort header) to clearSearch and selectOffer (a card's call to action, in the offer's wallet state)
 * to updateOffer; recordOffer logs a card's tap (the screen opens the offer).
 */
class OfferSearchViewModel(collector: MergeStrategy<OffersState>, private val delegate: OfferSearchView) :
    PresenterViewModel<OffersState, OfferSearchView, MergeStrategy<OffersState>>(collector, delegate), OfferSearchView by delegate {

  /**
   * Stays true for the life of this view model, so repeated onStart calls request ads only once.
   */
  private var adsRequested = false

  fun loadAds(adsSiteId: String, adsNetworkId: String, screenName: String) {
    if (adsRequested) return

    adsRequested = true
    delegate.showSearch(adsSiteId, adsNetworkId, screenName)
  }

  fun retry() {
    // Everything except loadAds forwards directly to the injected delegate.
    delegate.clearSearch()
  }

  fun loadOffers(adsSiteId: String, adsNetworkId: String, screenName: String) {
    delegate.updateSearch(adsSiteId, adsNetworkId, screenName)
  }

  fun recordOffer(offerId: String, screenName: String, searchToken: String?) {
    AnalyticsClient.logOfferClicked(offerId, screenName, searchToken ?: "*")
  }

  override fun observe(): Observable<OffersState> = observeStates()

  override fun clear() = Unit

  fun selectOffer(offerId: String, position: Int, screenName: String, searchToken: String?) {
    delegate.updateOffer(offerId, position, screenName, searchToken.orEmpty())
  }
}
