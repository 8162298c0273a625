/*
 * Supplies UpdateProfileContract.ProfileRepository by looking up the UserSessionRepository
 * definition and returning that object typed as the profile repository.
 */
package app.di5

import app.account3.UserSessionRepository
import com.caltano.tsmc.account.updateprofile.UpdateProfileContract
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryProfileRepository : Lambda<UpdateProfileContract.ProfileRepository>(2), Function2<Scope, ParametersHolder, UpdateProfileContract.ProfileRepository> {
    /**
     * With qualifier and parameters null, the default binding is used; the object must implement
     * ProfileRepository, and definitionParameters is dropped.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): UpdateProfileContract.ProfileRepository {
        // Served by the UserSessionRepository binding.
        return scope.get<UpdateProfileContract.ProfileRepository>(UserSessionRepository::class, null, null)
    }
}
