/*
 * Resolves HomeContract.HomeInteractor from the unqualified UserSessionRepository definition and
 * hands that object back typed as the home interactor.
 */
package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.home.HomeContract
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryHomeInteractor : Lambda<HomeContract.HomeInteractor>(2), Function2<Scope, ParametersHolder, HomeContract.HomeInteractor> {
    /**
     * The result is only valid if that object implements HomeInteractor; the parameters passed in
     * are unused.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): HomeContract.HomeInteractor {
        // Served by the UserSessionRepository binding.
        return scope.get<HomeContract.HomeInteractor>(UserSessionRepository::class, null, null)
    }
}
