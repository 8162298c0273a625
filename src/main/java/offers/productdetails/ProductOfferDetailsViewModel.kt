/*
 * Wraps an OfferDetails presenter as both view model and view. Each view call is forwarded to the
 * presenter, and observe() exposes its event stream. The class also holds the offer list and
 * per-offer state values that the fragment caches, and these survive the fragment's stop and
 * start.
 */
package offers.productdetails

import app.facade.OfferDetails
import app.offer.codec.StatefulOffer
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable

class ProductOfferDetailsViewModel(
  collector: OfferDetails.OfferDetailsEventCollector,
  private val presenter: OfferDetails.OfferDetailsView
) : PresenterViewModel<OfferDetails.OfferDetailsEvent, OfferDetails.OfferDetailsView, OfferDetails.OfferDetailsEventCollector>(collector, presenter),
  OfferDetails.OfferDetailsView {
  private var tracked: Boolean = false
  /**
   * A null value means nothing is cached, and the fragment replays the list in onStart() only when
   * this is set.
   */
  var offers: List<StatefulOffer>? = null
  /**
   * Keyed by offer id, so a repeated id overwrites its earlier value.
   */
  val quantities: MutableMap<String, Int> = mutableMapOf()

  // Forwarded only once per view model instance
  override fun showProductDetails(
    adsNetworkId: String, adsSiteId: String, adsScreenName: String,
    productId: String, sectionId: String?, screenName: String
  ) {
    // The fragment calls this on every onStart(), so later calls are dropped and the presenter sees it
    // once.
    if (tracked) return
    tracked = true
    presenter.showProductDetails(adsNetworkId, adsSiteId, adsScreenName, productId, sectionId, screenName)
  }

  override fun showOfferDetails(
    adsNetworkId: String,
    adsSiteId: String,
    adsScreenName: String,
    productId: String,
    offerId: String?,
    screenName: String
  ) {
    presenter.showOfferDetails(adsNetworkId, adsSiteId, adsScreenName, productId, offerId, screenName)
  }

  override fun showOfferClaimed(offerId: String, screenName: String, state: Int) {
    presenter.showOfferClaimed(offerId, screenName, state)
  }

  override fun hideLoading() {
    presenter.hideLoading()
  }

  override fun clear() {
  }

  /**
   * The map returns each state unchanged as an OfferDetailsEvent.
   */
  override fun observe(): Observable<OfferDetails.OfferDetailsEvent> = observeStates().map { it }
}
