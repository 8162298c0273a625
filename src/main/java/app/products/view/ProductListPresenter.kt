/*
 * Passes each View2 call straight to the wrapped presenter, while also acting as a
 * PresenterViewModel whose observe returns its state stream. Only addToCart adds logic: the first
 * call is forwarded, and each later call sends a focus update for nodeId instead. listView,
 * firstLoad and refreshing are public mutable fields that nothing here reads, and clear does
 * nothing.
 */
package app.products.view

import app.productdetail.ProductCategoryContract
import app.productdetail.ProductCategoryContract.CategoryData
import app.productdetail.ProductCategoryContract.EventStream
import app.productdetail.ProductCategoryContract.View2
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import model2.PreviewProduct
import taxonomy.TaxonomyNode

class ProductListPresenter(
    viewModel: EventStream, private val presenter: View2
) : PresenterViewModel<ProductCategoryContract.Event, View2, EventStream>(viewModel, presenter),
    View2 {

    var listView: CategoryData? = null
    /**
     * Read only by addToCart after its first call; this class never sets it.
     */
    var nodeId: String? = null
    var firstLoad = true

    var refreshing = false
    /**
     * Becomes true after the first forwarded addToCart, and nothing here resets it.
     */
    private var requested = false

    override fun userUpdatedFocus(id: String?, delay: Long) {
        presenter.userUpdatedFocus(id, delay)
    }

    override fun showCategoryTitle(taxonomyNodeId: String) {
        presenter.showCategoryTitle(taxonomyNodeId)
    }

    override fun navigateTo(taxonomyNode: TaxonomyNode) {
        presenter.navigateTo(taxonomyNode)
    }

    override fun onBack() {
        presenter.onBack()
    }

    override fun showProductDetails(product: PreviewProduct) {
        presenter.showProductDetails(product)
    }

    override fun showSummaryInList(product: PreviewProduct) {
        presenter.showSummaryInList(product)
    }

    override fun addToCart(adsSiteId: String, adsNetworkId: String, categoryPreviewHeroAdPosition: String, taxonomyNodeId: String, productId: String?, fullSize: Boolean) {
        // requested turns true only after the forward returns. For the rest of this instance's
        // life, any later addToCart becomes userUpdatedFocus(nodeId), and nodeId stays null unless
        // it is set from outside.
        if (!requested) {
            presenter.addToCart(adsSiteId, adsNetworkId, categoryPreviewHeroAdPosition, taxonomyNodeId, productId, fullSize)
            requested = true
        } else {
            presenter.userUpdatedFocus(nodeId)
        }
    }

    override fun addItemToCart(adsSiteId: String, adsNetworkId: String, taxonomyNodeId: String, categoryPreviewHeroAdPosition: String, productId: String?, fullSize: Boolean, newCartItem: Boolean) {
        presenter.addItemToCart(adsSiteId, adsNetworkId, taxonomyNodeId, categoryPreviewHeroAdPosition, productId, fullSize, newCartItem)
    }

    override fun showMessage(taxonomyNodeId: String) {
        presenter.showMessage(taxonomyNodeId)
    }

    override fun observe(): Observable<ProductCategoryContract.Event> = observeStates()

    override fun clear() {
    }
}
