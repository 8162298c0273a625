/*
 * Through invoke, supplies the TooManyRequestsDetector object as a (Throwable) -> Boolean
 * predicate; a separate create method assembles a product-search presenter.
 */
package app.di5

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import app.productdetail.ProductSearchContract

internal object RetryPolicyFactory : (Scope, ParametersHolder) -> (Throwable) -> Boolean {
    override fun invoke(scope: Scope, parameters: ParametersHolder): (Throwable) -> Boolean {
        // The singleton object itself is returned, so every resolution yields the same predicate
        // instance.
        return TooManyRequestsDetector
    }

    /**
     * create is not the invoke operator, so using this object as a definition runs only invoke;
     * create has to be called directly.
     */
    fun create(scope: Scope, parameters: ParametersHolder): ProductSearchContract.ProductSearchView {
        val factory = ProductSearchContract.Companion
        val productsInteractor: ProductSearchContract.ProductSearchInteractor = scope.get()
        val networkErrorDetector: (Throwable) -> Boolean = scope.get(named("networkErrorDetector"))
        val tooManyRequestsDetector: (Throwable) -> Boolean = scope.get(named("tooManyRequestsDetector"))
        // Returned as ProductSearchView, so createPresenter's result must be assignable to that
        // type; both detectors come from named lookups.
        val presenter = factory.createPresenter(productsInteractor, networkErrorDetector, tooManyRequestsDetector)
        return presenter
    }
}
