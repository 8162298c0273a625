/*
 * Supplies ProductDetailContract2.ProductDetailInteractor to Koin by resolving the
 * UserSessionRepository definition in the current scope and returning it as the product detail
 * interactor.
 */
package app.di5

import app.account3.UserSessionRepository
import app.productdetail.ProductDetailContract2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryProductDetailInteractor : Lambda<ProductDetailContract2.ProductDetailInteractor>(2), Function2<Scope, ParametersHolder, ProductDetailContract2.ProductDetailInteractor> {
    /**
     * Null qualifier and parameters select the default UserSessionRepository binding; the object
     * must implement ProductDetailInteractor, and definitionParameters is ignored.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ProductDetailContract2.ProductDetailInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<ProductDetailContract2.ProductDetailInteractor>(UserSessionRepository::class, null, null)
    }
}
