/*
 * Resolves OffersContract.OffersInteractor by fetching the unqualified UserSessionRepository
 * definition from the scope and returning it as the offers interactor.
 */
package app.di5

import app.account3.UserSessionRepository
import app.core.OffersContract
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryOffersInteractor : Lambda<OffersContract.OffersInteractor>(2), Function2<Scope, ParametersHolder, OffersContract.OffersInteractor> {
    /**
     * Nothing from definitionParameters is forwarded, and the object must implement
     * OffersInteractor.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): OffersContract.OffersInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<OffersContract.OffersInteractor>(UserSessionRepository::class, null, null)
    }
}
