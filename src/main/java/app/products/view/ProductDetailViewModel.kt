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
        >(collector, presenter), ProductDetailView {

    // Render state that outlives the view. The fragment writes it on each product event and reads
    // it back in onStart.
    var product: HeroAdSet? = null
    var isLoadingProducts = false
    var variant: String? = null
    var isMember = false
    var eligibilityDetails = emptyList<ScaledEligibility>()
    private val presenter24 = presenter
    // loadProduct is forwarded once per view model instance; refresh and retry are not gated.
    private var adsRequested = false

    override fun loadProduct(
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

        presenter24.loadProduct(
            productId,
            productSku,
            adsSiteId,
            adsNetworkId,
            adsScreenName,
            screenName
        )
    }

    override fun share(shareableItem: ShareableItem, screenName: String) {
        presenter24.share(shareableItem, screenName)
    }

    override fun retry() {
        presenter24.retry()
    }

    // Nothing is released here, although onStop calls this on every stop.
    override fun clear() {
    }

    // adsNetworkId comes before adsSiteId here, the reverse of loadProduct.
    override fun refresh(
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
