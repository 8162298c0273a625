/*
 * Supplies TsmcRegisterEmail.Interactor by resolving the unqualified UserSessionRepository
 * definition and returning that object typed as the email registration interactor.
 */
package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.welcome.TsmcRegisterEmail
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryRegisterEmailInteractor : Lambda<TsmcRegisterEmail.Interactor>(2), Function2<Scope, ParametersHolder, TsmcRegisterEmail.Interactor> {
    /**
     * The object must implement TsmcRegisterEmail.Interactor; the caller's parameters are not
     * passed on.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): TsmcRegisterEmail.Interactor {
        // Served by the UserSessionRepository binding.
        return scope.get<TsmcRegisterEmail.Interactor>(UserSessionRepository::class, null, null)
    }
}
