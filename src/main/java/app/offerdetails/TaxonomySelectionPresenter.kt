package app.offerdetails

import app.core.OffersContract
import app.offers5.AvailableTaxonomyNodes
import io.reactivex.Observable
import app.store.presentation.PresenterViewModel
import taxonomy.TaxonomyNode

/**
 * Forwards every view call to presenter, so it can stand in as the view.
 */
class TaxonomySelectionPresenter(
  collector: OffersContract.Component,
  presenter: OffersContract.OffersView,
) : PresenterViewModel<OffersContract.Event, OffersContract.OffersView, OffersContract.Component>(collector, presenter),
  OffersContract.OffersView {
  private var initialized: Boolean = false
  private val presenter: OffersContract.OffersView = presenter

  override fun clear() = Unit

  override fun observe(): Observable<OffersContract.Event> = observeStates()

  var selectedOfferId: String? = null
    private set

  /**
   * Only read when setDefaultTaxonomyNode is called again. It may be null and is passed through as
   * is.
   */
  var pendingFilter: AvailableTaxonomyNodes? = null

  override fun load() {
    presenter.load()
  }

  override fun showLoading() {
    presenter.showLoading()
  }

  override fun hideLoading() {
    presenter.hideLoading()
  }

  override fun setDefaultTaxonomyNode(defaultSelectedOffersTaxonomyNode: TaxonomyNode) {
    // The first call only marks initialization. Every later call also re-sends setTaxonomy with
    // the current pendingFilter, and only then sets the default node.
    if (initialized) {
      presenter.setTaxonomy(defaultSelectedOffersTaxonomyNode, pendingFilter)
    }
    initialized = true

    presenter.setDefaultTaxonomyNode(defaultSelectedOffersTaxonomyNode)
  }

  override fun setTaxonomy(
    defaultSelectedOffersTaxonomyNode: TaxonomyNode,
    availableNodes: AvailableTaxonomyNodes?
  ) {
    presenter.setTaxonomy(defaultSelectedOffersTaxonomyNode, availableNodes)
  }

  override fun selectTaxonomyNode(taxonomyNode: TaxonomyNode) {
    presenter.selectTaxonomyNode(taxonomyNode)
  }

  override fun showEmptyState() {
    presenter.showEmptyState()
  }

  override fun showOffer(offerId: String) {
    presenter.showOffer(offerId)
  }
}
