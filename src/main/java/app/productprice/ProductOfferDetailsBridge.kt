package app.productprice

import app.data.ShareableItem
import app.facade.OfferDetails
import app.productdetail.ProductDetailContract
import io.reactivex.Observable

/**
 * Creates a product details presenter that forwards everything to the offer details presenter,
 * except sharing, which goes to the product details presenter.
 */
fun createBridge(
    productOfferDetailsPresenter: OfferDetails.OfferDetailsView,
    productDetailsPresenter: ProductDetailContract.ProductDetailView,
): ProductDetailContract.ProductDetailView {
    return object : ProductDetailContract.ProductDetailView {
        /**
         * Stale data only stops the offer presenter's loading state.
         */
        override fun showDataStale() = productOfferDetailsPresenter.hideLoading()

        override fun shareProduct(shareableItem: ShareableItem, screenName: String) {
            productDetailsPresenter.shareProduct(shareableItem, screenName)
        }

        // Return the same event type as the the product detail presenter
        override fun observe(): Observable<ProductDetailContract.ProductDetailEvent> =
            productOfferDetailsPresenter.observe().map { it }

        override fun bind(
            productId: String,
            selectedStoreId: String?,
            adsSiteId: String,
            adsNetworkId: String,
            adsScreenName: String,
            screenName: String,
        ) {
          // The target's order differs: network id, then site id, then screen name, then product
          // id.
          productOfferDetailsPresenter.showOfferDetails(
                adsNetworkId, adsSiteId, adsScreenName, productId, selectedStoreId, screenName,
            )
        }

        override fun refresh(
            productId: String,
            storeId: String?,
            adsNetworkId: String,
            adsSiteId: String,
            adsScreenName: String,
            screenName: String,
        ) {
          // The order is reshuffled the same way as for onProductSelected.
          productOfferDetailsPresenter.showProductDetails(
                adsNetworkId, adsSiteId, adsScreenName, productId, storeId, screenName,
            )
        }

        override fun clear() = productOfferDetailsPresenter.clear()
    }
}
