/*
 * Resolves ProductSearchContract.ProductSearchInteractor through the unqualified
 * UserSessionRepository definition, so product search reaches that object through its search
 * interface.
 */
package app.di5

import app.account3.UserSessionRepository
import app.productdetail.ProductSearchContract
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryProductSearchInteractor : Lambda<ProductSearchContract.ProductSearchInteractor>(2), Function2<Scope, ParametersHolder, ProductSearchContract.ProductSearchInteractor> {
    /**
     * The lookup works only if that object implements ProductSearchInteractor; the parameters
     * handed in are not forwarded.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ProductSearchContract.ProductSearchInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<ProductSearchContract.ProductSearchInteractor>(UserSessionRepository::class, null, null)
    }
}
