/*
 * Builds ScannerViewModel from the product search reducer and view, each looked up by its explicit
 * type. RetryModule binds both as factories, so every view model gets its own fresh instances.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.products.view.ScannerViewModel
import app.productdetail.ProductSearchContract

object RetryViewModelFactory {
    fun create(scope: Scope, parameters: ParametersHolder): ScannerViewModel {
        val scannerContext: ProductSearchContract.ProductSearchReducer = scope.get()
        val boundaryAnalyzer: ProductSearchContract.ProductSearchView = scope.get()
        return ScannerViewModel(scannerContext, boundaryAnalyzer)
    }
}
