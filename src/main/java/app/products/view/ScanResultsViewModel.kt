/*
 * Sits between the fragment and a presenter: it exposes the state stream and forwards load,
 * message and stale-data calls. It also holds the product, store id and reset flag that the
 * fragment restores in onStart. Only showMessage adds logic, sending its request once per
 * instance.
 */
package app.products.view

import app.productdetail.ProductDetailContract2.ProductDetailMerger
import app.productdetail.ProductDetailContract2.ProductDetailState
import app.productdetail.ProductDetailContract2.ProductDetailView
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import model2.HeroAdSet

class ScanResultsViewModel(
  collector: ProductDetailMerger,
  private val presenter: ProductDetailView
) :
  PresenterViewModel<ProductDetailState, ProductDetailView, ProductDetailMerger>(
    collector,
    presenter
  ),
  ProductDetailView {
  var pendingProductId: String? = null
  var isPendingReset = false
  var product: HeroAdSet? = null
  /**
   * Set on the first showMessage call and never reset, so every later call returns early.
   */
  private var requested = false

  override fun observe(): Observable<ProductDetailState> = observeStates()

  override fun showMessage(productId: String) {
    if (requested) return
    requested = true
    presenter.showMessage(productId)
  }

  override fun loadProductDetail(
    productId: String,
    adsNetworkId: String,
    adsSiteId: String,
    adsScreenName: String,
    screenName: String
  ) {
    presenter.loadProductDetail(productId, adsNetworkId, adsSiteId, adsScreenName, screenName)
  }

  override fun showDataStale() {
    presenter.showDataStale()
  }

  /**
   * Keeps every field, so the saved product and flags survive the fragment's onStop.
   */
  override fun clear() {
    // no-op
  }
}
