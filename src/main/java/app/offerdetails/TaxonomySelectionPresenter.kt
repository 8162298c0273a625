/*
 * Wraps an OffersView so the PresenterViewModel base can host it. Every view call is forwarded
 * unchanged, except that onStart tracks whether it ran before and replays the default selection
 * with pendingFilter on restarts. clear does nothing, and events come from the base class's
 * observeStates.
 */
package app.offerdetails

import app.core.OffersContract
import app.offers5.AvailableTaxonomyNodes
import io.reactivex.Observable
import app.store.presentation.PresenterViewModel
import taxonomy.TaxonomyNode

class TaxonomySelectionPresenter(
  collector: OffersContract.EventReducer,
  presenter: OffersContract.OffersView,
) : PresenterViewModel<OffersContract.Event, OffersContract.OffersView, OffersContract.EventReducer>(collector, presenter),
  OffersContract.OffersView {
  /**
   * Set by the first onStart and never reset, including by clear.
   */
  private var initialized: Boolean = false
  /**
   * The same object given to the base class; every forwarding method below calls it.
   */
  private val presenter: OffersContract.OffersView = presenter

  override fun clear() = Unit

  override fun observe(): Observable<OffersContract.Event> = observeStates()

  var selectedOfferId: String? = null
    private set

  /**
   * Read only by onStart after its first call, so a value set here takes effect at the next start,
   * not immediately.
   */
  var pendingFilter: AvailableTaxonomyNodes? = null

  override fun onUserRefresh() {
    presenter.onUserRefresh()
  }

  override fun onClaimedOffersRefresh() {
    presenter.onClaimedOffersRefresh()
  }

  override fun refreshTaxonomyNodes() {
    presenter.refreshTaxonomyNodes()
  }

  override fun onStart(defaultSelectedOffersTaxonomyNode: TaxonomyNode) {
    // The first call only marks initialization. Every later call also re-sends the default
    // selection with the current pendingFilter, and only then starts with the default node.
    if (initialized) {
      presenter.onDefaultSelectionChanged(defaultSelectedOffersTaxonomyNode, pendingFilter)
    }
    initialized = true

    presenter.onStart(defaultSelectedOffersTaxonomyNode)
  }

  override fun onDefaultSelectionChanged(
    defaultSelectedOffersTaxonomyNode: TaxonomyNode,
    availableNodes: AvailableTaxonomyNodes?
  ) {
    presenter.onDefaultSelectionChanged(defaultSelectedOffersTaxonomyNode, availableNodes)
  }

  override fun onTaxonomyNodeSelected(taxonomyNode: TaxonomyNode) {
    presenter.onTaxonomyNodeSelected(taxonomyNode)
  }

  override fun onClearRequested() {
    presenter.onClearRequested()
  }

  override fun onOfferClicked(offerId: String) {
    presenter.onOfferClicked(offerId)
  }
}
