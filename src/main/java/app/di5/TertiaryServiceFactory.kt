/*
 * Supplies StoreContract.StoreInteractor from the scope's UserSessionRepository, which must be its
 * subtype; params is not read.
 */
package app.di5

import app.account3.UserSessionRepository
import app.store3.StoreContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TertiaryServiceFactory {
    fun create(scope: Scope, params: ParametersHolder): StoreContract.StoreInteractor {
        return scope.get<UserSessionRepository>()
    }
}
