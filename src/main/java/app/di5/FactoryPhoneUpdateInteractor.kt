package app.di5

import account.phoneupdate.PhoneUpdate
import app.account3.UserSessionRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryPhoneUpdateInteractor : Lambda<PhoneUpdate.Interactor>(2), Function2<Scope, ParametersHolder, PhoneUpdate.Interactor> {
    /**
     * PhoneUpdate.Interactor comes from the UserSessionRepository binding, which must
     * implement this contract for the lookup to return it.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): PhoneUpdate.Interactor {
        // Served by the UserSessionRepository binding.
        return scope.get<PhoneUpdate.Interactor>(UserSessionRepository::class, null, null)
    }
}
