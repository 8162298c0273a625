package app.di5

import account.phoneupdate.PhoneUpdate as PhoneUpdateContract
import app.account3.UserSessionRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object FactoryPhoneUpdateInteractor : Lambda<PhoneUpdateContract.Interactor>(2), Function2<Scope, DefinitionParameters, PhoneUpdateContract.Interactor> {
    /**
     * PhoneUpdateContract.Interactor comes from the UserSessionRepository binding, which must
     * implement this contract for the lookup to return it.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): PhoneUpdateContract.Interactor {
        // Served by the UserSessionRepository binding.
        return scope.get<PhoneUpdateContract.Interactor>(UserSessionRepository::class, null, null)
    }
}
