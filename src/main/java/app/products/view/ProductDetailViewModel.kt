/*
 * Keeps the detail screen's last product, variant, membership flag, eligibility list and loading
 * flag, which the fragment writes in render and reads in onStart, so they outlive the view.
 * Loading, refreshing, sharing and retrying are forwarded to the presenter. eventObservable
 * exposes the base class's observeStates as the event stream the fragment renders.
 */
package app.products.view

import app.data.ShareableItem
import app.productdetail.ProductDetailContract.ProductDetailEvent
import app.productdetail.ProductDetailContract.ProductDetailReducer
import app.productdetail.ProductDetailContract.ProductDetailView
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import model2.HeroAdSet
import model2.ScaledEligibility

class ProductDetailViewModel(
    collector: ProductDetailReducer,
    presenter: ProductDetailView
) : PresenterViewModel<
        ProductDetailEvent,
        ProductDetailView,
        ProductDetailReducer
        >(collector, presenter) {

    var product: HeroAdSet? = null
    var isLoadingProducts = false
    var variant: String? = null
    var isMember = false
    var eligibilityDetails = emptyList<ScaledEligibility>()
    private val presenter24 = presenter
    // Set by the first loadProduct call. Later calls on this instance return without binding the
    // presenter again.
    private var adsRequested = false

    // Takes the site id before the network id, the reverse of refresh's order, so callers must
    // follow each method's own order.
    fun loadProduct(
        productId: String,
        productSku: String?,
        adsSiteId: String,
        adsNetworkId: String,
        adsScreenName: String,
        screenName: String
    ) {
        if (adsRequested) {
            return
        }
        adsRequested = true

        presenter24.bind(
            productId,
            productSku,
            adsSiteId,
            adsNetworkId,
            adsScreenName,
            screenName
        )
    }

    // Forwards the share together with the screen it came from.
    fun share(shareableItem: ShareableItem, screenName: String) {
        presenter24.shareProduct(shareableItem, screenName)
    }

    // The error dialog's OK: the presenter's showDataStale dismisses the error.
    fun retry() {
        presenter24.showDataStale()
    }

    fun clear() {
    }

    // Unlike loadProduct, this always reaches the presenter, so pull-to-refresh and stale events
    // reload every time.
    fun refresh(
        productId: String,
        productSku: String?,
        adsNetworkId: String,
        adsSiteId: String,
        adsScreenName: String,
        screenName: String
    ) {
        presenter24.refresh(
            productId,
            productSku,
            adsNetworkId,
            adsSiteId,
            adsScreenName,
            screenName
        )
    }

    override fun eventObservable(): Observable<ProductDetailEvent> {
        return observeStates()
    }
}
