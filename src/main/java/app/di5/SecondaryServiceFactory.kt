/*
 * Supplies ProductDetailContract.ProductDetailInteractor by returning the scope's
 * UserSessionRepository, so that repository must be a subtype of it.
 */
package app.di5

import app.account3.UserSessionRepository
import app.productdetail.ProductDetailContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecondaryServiceFactory {
    fun create(scope: Scope, params: ParametersHolder): ProductDetailContract.ProductDetailInteractor {
        return scope.get<UserSessionRepository>()
    }
}
