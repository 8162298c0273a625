package app.offer.decoration

import app.core.OfferSearchView
import app.core.OffersState
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import javax.inject.Inject

class OfferSearchViewModel @Inject protected constructor() : PresenterViewModel<OffersState, OfferSearchView, Any>(null, null), OfferSearchView {

  @Inject internal lateinit var delegate: OfferSearchView

  /**
   * Stays true for the life of this view model, so repeated onStart calls request ads only once.
   */
  private var adsRequested = false

  override fun loadAds(adsSiteId: String, adsNetworkId: String, screenName: String) {
    if (adsRequested) return

    adsRequested = true
    delegate.loadAds(adsSiteId, adsNetworkId, screenName)
  }

  override fun retry() {
    // Everything except loadAds forwards directly to the injected delegate.
    delegate.retry()
  }

  override fun loadOffers(adsSiteId: String, adsNetworkId: String, screenName: String) {
    delegate.loadOffers(adsSiteId, adsNetworkId, screenName)
  }

  override fun recordOffer(offerId: String, screenName: String, searchToken: String?) {
    delegate.recordOffer(offerId, screenName, searchToken)
  }

  override fun observe(): Observable<OffersState> = observeStates()

  override fun clear() = Unit

  override fun selectOffer(offerId: String, position: Int, screenName: String, searchToken: String?) {
    delegate.selectOffer(offerId, position, screenName, searchToken)
  }
}
