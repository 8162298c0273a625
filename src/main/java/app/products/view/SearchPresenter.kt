/*
 * Forwards SearchView calls to the wrapped presenter, and serves as a PresenterViewModel whose
 * observe returns its state stream. navigateToSearch is the only call with logic: it reaches the
 * presenter just once per instance. resultsLoaded, results and router are public mutable fields
 * that nothing here reads, and clear does nothing.
 */
package app.products.view

import app.productdetail.SearchContract.SearchData
import app.productdetail.SearchContract.Event
import app.productdetail.SearchContract.SearchReducer
import app.productdetail.SearchContract.SearchView
import app.products2.SearchHistoryMatch
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable
import model2.PreviewProduct

class SearchPresenter(viewModel: SearchReducer, private val presenter: SearchView) :
        PresenterViewModel<Event, SearchView, SearchReducer>(viewModel, presenter), SearchView {
    var resultsLoaded = false
    var results: List<SearchHistoryMatch>? = null
    var router: SearchData? = null
    /**
     * Guards navigateToSearch; nothing here resets it.
     */
    private var adsRequested = false

    override fun showSearchMatch(match: SearchHistoryMatch) {
        presenter.showSearchMatch(match)
    }

    override fun showSearchHistoryItem(match: SearchHistoryMatch) {
        presenter.showSearchHistoryItem(match)
    }

    override fun navigateToProductList(query: String?, adsSiteId: String, adsNetworkId: String, adsScreenName: String, fullSize: Boolean, screenName: String) {
        presenter.navigateToProductList(query, adsSiteId, adsNetworkId, adsScreenName, fullSize, screenName)
    }

    override fun showProductDetails(product: PreviewProduct, productsListId: String?) {
        presenter.showProductDetails(product, productsListId)
    }

    override fun showMessage(searchQuery: String) {
        presenter.showMessage(searchQuery)
    }


    override fun showEmptyState() {
        presenter.showEmptyState()
    }

    override fun hideLoading() {
        presenter.hideLoading()
    }

    override fun navigateToSearch(adsSiteId: String, adsNetworkId: String, adsScreenName: String, fullSize: Boolean, screenName: String) {
        if (!adsRequested) {
            // The flag is set before forwarding, so a second call made while the presenter is
            // still handling the first is dropped as well.
            adsRequested = true
            presenter.navigateToSearch(adsSiteId, adsNetworkId, adsScreenName, fullSize, screenName)
        }
    }

    override fun observe(): Observable<Event> = observeStates()

    override fun clear() {
    }
}
