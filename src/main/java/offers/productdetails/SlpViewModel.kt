/*
 * Wraps an OffersContract presenter as both view model and view. Each view call is passed to the
 * presenter, and observe() exposes its state stream. The fields hold screen data that outlives a
 * view: offer and product lists, a sparse index map, per-offer quantities and the current data
 * set. showOfferStateChange() is the only method with logic of its own, and it uses a private flag
 * that changes where later calls go.
 */
package offers.productdetails

import android.util.SparseIntArray
import app.facade.OffersContract
import app.offers4.Offer
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import model2.PreviewProduct

class SlpViewModel(
  collector: OffersContract.EventCollector,
  private val presenter: OffersContract.View
) : PresenterViewModel<OffersContract.Event, OffersContract.View, OffersContract.EventCollector>(collector, presenter),
  OffersContract.View {
  var indexMap: SparseIntArray? = null
  var offersList: List<Offer>? = null
  var productsList: List<PreviewProduct>? = null
  val quantities: MutableMap<String, Int> = mutableMapOf()

  var currentSlpData: OffersContract.PelbeVexData? = null
  var narrowedFlag: Boolean? = null

  /**
   * Starts false and is only ever set true, in showOfferStateChange(). After the first call, every
   * later call on this instance goes to showErrorMessage().
   */
  private var showOfferFailed = false
  var slpName: String? = null
  /**
   * Prefers slpName and falls back to the current data's display name. It is null when neither is
   * set, for example when slpName is null and there is no currentSlpData.
   */
  val slpDisplayName: String?
    get() = slpName ?: currentSlpData?.pelbeVex?.displayName
  override fun clear() {
  }

  override fun showErrorMessage(displayName: String?) {
    presenter.showErrorMessage(displayName)
  }

  override fun showSlpOffers(
    slpId: String,
    screenName: String,
    offers: List<Offer>,
    displayName: String
  ) {
    presenter.showSlpOffers(slpId, screenName, offers, displayName)
  }
  override fun showProducts(
    slpId: String,
    screenName: String,
    products: List<PreviewProduct>,
    displayName: String
  ) {
    presenter.showProducts(slpId, screenName, products, displayName)
  }

  override fun showProductAdded(slpId: String, screenName: String, product: PreviewProduct) {
    presenter.showProductAdded(slpId, screenName, product)
  }

  override fun showOffer(offerId: String, state: Int, slpId: String, screenName: String) {
    presenter.showOffer(offerId, state, slpId, screenName)
  }

  override fun openOffer(slpId: String, screenName: String, offerId: String, offer: Offer?) {
    presenter.openOffer(slpId, screenName, offerId, offer)
  }

  // The first call is forwarded; later calls only pass on the display name
  override fun showOfferStateChange(adsSiteId: String, adsNetworkId: String, slpId: String) {
    // For example, a first call with site s and network n forwards showOfferStateChange(s, n, id).
    // A second call ignores all three arguments.
    when {
      showOfferFailed -> {
        presenter.showErrorMessage(slpDisplayName)
      }
      else -> {
        presenter.showOfferStateChange(adsSiteId, adsNetworkId, slpId)
        showOfferFailed = true
      }
    }
  }
  override fun showOfferStatus(adsSiteId: String, adsNetworkId: String, slpId: String, isMember: Boolean) {
    presenter.showOfferStatus(adsSiteId, adsNetworkId, slpId, isMember)
  }

  override fun hideSlpLoading() {
    presenter.hideSlpLoading()
  }

  override fun observe(): Observable<OffersContract.Event> = observeStates()

  override fun shouldReloadData(
    slpId: String,
    screenName: String,
    isShowingNarrowedOffers: Boolean,
    isShowingNarrowedProducts: Boolean,
    currentSLPData: OffersContract.PelbeVexData?
  ): Boolean {
    return presenter.shouldReloadData(slpId, screenName, isShowingNarrowedOffers, isShowingNarrowedProducts, currentSLPData)
  }
}
