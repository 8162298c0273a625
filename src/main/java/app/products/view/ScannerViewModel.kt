/*
 * Forwards ProductSearchView calls to the wrapped presenter, and serves as a PresenterViewModel
 * whose observe returns its state stream. showError is the only call with logic: it is forwarded
 * once per instance.
 */
package app.products.view

import app.productdetail.ProductSearchContract.ProductSearchEvent
import app.productdetail.ProductSearchContract.ProductSearchReducer
import app.productdetail.ProductSearchContract.ProductSearchView
import app.store.presentation.PresenterViewModel
import io.reactivex.Observable

class ScannerViewModel(reducer: ProductSearchReducer, private val presenter: ProductSearchView) : PresenterViewModel<ProductSearchEvent, ProductSearchView, ProductSearchReducer>(reducer, presenter), ProductSearchView {
    private var barcodeScanned = false

    /**
     * After the first call, barcodeScanned stays true because clear leaves it alone, so a second
     * onStart in the scanner fragment forwards nothing, even with a different barcode.
     */
    override fun showError(barcode: String?) {
        if (!barcodeScanned) {
            presenter.showError(barcode)
            barcodeScanned = true
        }
    }

    override fun navigateToProductDetails(productId: String?, barcodeSymbologyId: String, adsNetworkId: String, adsSiteId: String, adsScreenName: String, screenName: String) {
        presenter.navigateToProductDetails(productId, barcodeSymbologyId, adsNetworkId, adsSiteId, adsScreenName, screenName)
    }

    override fun showScannerView() {
        presenter.showScannerView()
    }

    override fun observe(): Observable<ProductSearchEvent> =
        observeStates()

    override fun clear() {
    }
}
