/*
 * Serves as a View2 that forwards almost every call unchanged to the View2 it wraps, while running
 * inside a PresenterViewModel whose observeStates stream backs observe. addToCart is the only
 * method with its own logic. The adsRequested flag turns the first call into a real addToCart and
 * every later call into a userUpdatedFocus report carrying requestKey. The public fields enabled,
 * requestKey, adsState and fullyLoaded are state for outside callers; apart from requestKey in
 * addToCart, none of them is read here.
 */
package app.ads4

import app.productdetail.ProductCategoryContract
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import model2.PreviewProduct
import taxonomy.TaxonomyNode

class AdsPresenter(collector: ProductCategoryContract.EventStream, presenter: ProductCategoryContract.View2) :
    PresenterViewModel<ProductCategoryContract.Event, ProductCategoryContract.View2, ProductCategoryContract.EventStream>(collector, presenter),
    ProductCategoryContract.View2 {
    /**
     * Because nothing is reset here, adsRequested keeps its value across clear calls.
     */
    override fun clear() {
        // Intentionally left empty.
    }

    override fun observe(): Observable<ProductCategoryContract.Event> {
        return observeStates()
    }

    /**
     * All forwarding goes to this reference, which is the same object that was handed to the
     * superclass.
     */
    private val presenter: ProductCategoryContract.View2 = presenter

    /**
     * Only this class can change it, and nothing in it does, so it stays true.
     */
    var enabled: Boolean = true
        private set
    var requestKey: String? = null
    /**
     * Switches to true after the first addToCart, and no method here ever sets it back to false.
     */
    private var adsRequested: Boolean = false
    var adsState: ProductCategoryContract.CategoryData? = null
    var fullyLoaded: Boolean = false

    override fun showMessage(taxonomyNodeId: String) {
        presenter.showMessage(taxonomyNodeId)
    }

    override fun showCategoryTitle(taxonomyNodeId: String) {
        presenter!!.showCategoryTitle(taxonomyNodeId)
    }

    override fun navigateTo(taxonomyNode: TaxonomyNode) {
        this.presenter.navigateTo(taxonomyNode)
    }

    override fun showProductDetails(product: PreviewProduct) {
        this.presenter.showProductDetails(product)
    }

    override fun showSummaryInList(product: PreviewProduct) {
        this.presenter.showSummaryInList(product)
    }

    override fun onBack() {
        this.presenter.onBack()
    }

    override fun userUpdatedFocus(label: String?, delay: Long) {
        this.presenter.userUpdatedFocus(label, delay)
    }

    /**
     * Passes all seven arguments straight through, in the same order, including the nullable
     * cdpVersionId.
     */
    override fun addItemToCart(adsSiteId: String, adsNetworkId: String, taxonomyNodeId: String, categoryPreviewHeroAdPosition: String, cdpVersionId: String?, favorite: Boolean, patternMatch: Boolean) {
        this.presenter.addItemToCart(adsSiteId, adsNetworkId, taxonomyNodeId, categoryPreviewHeroAdPosition, cdpVersionId, favorite, patternMatch)
    }

    override fun addToCart(adsSiteId: String, adsNetworkId: String, categoryPreviewHeroAdPosition: String, taxonomyNodeId: String, catalogType: String?, shouldShowHeader: Boolean) {
        // Only the first call forwards addToCart; later calls report userUpdatedFocus with the
        // current requestKey instead.
        if (!this.adsRequested) {
            this.presenter.addToCart(adsSiteId, adsNetworkId, categoryPreviewHeroAdPosition, taxonomyNodeId, catalogType, shouldShowHeader)
            this.adsRequested = true
        } else {
            // requestKey may be null here, and no delay argument is given, unlike in
            // userUpdatedFocus above.
            this.presenter.userUpdatedFocus(this.requestKey)
        }
    }
}
