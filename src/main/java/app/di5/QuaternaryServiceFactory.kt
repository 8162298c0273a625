/*
 * Supplies ProductCategoryContract.ProductsInteractor, which HomeModule's View2 definition looks
 * up, by returning the scope's UserSessionRepository; params is not read.
 */
package app.di5

import app.account3.UserSessionRepository
import app.productdetail.ProductCategoryContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QuaternaryServiceFactory {
    fun create(scope: Scope, params: ParametersHolder): ProductCategoryContract.ProductsInteractor {
        return scope.get<UserSessionRepository>()
    }
}
