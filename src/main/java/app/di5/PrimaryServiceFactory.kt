/*
 * Supplies TSMCRegisterUserContract.Interactor by returning the scope's UserSessionRepository,
 * which must be a subtype of it; params is not read.
 */
package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.welcome.TSMCRegisterUserContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PrimaryServiceFactory {
    fun create(scope: Scope, params: ParametersHolder): TSMCRegisterUserContract.Interactor {
        return scope.get<UserSessionRepository>()
    }
}
