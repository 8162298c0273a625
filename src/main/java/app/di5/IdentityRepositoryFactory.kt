/*
 * Creates UserProfileRepository from one dependency resolved by inferred type and one requested
 * explicitly as IdentityRepository2, so that lookup uses exactly that type.
 */
package app.di5

import com.caltano.tsmc.data.identity.IdentityRepository2
import identity.data.rx.UserProfileRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdentityRepositoryFactory : (Scope, ParametersHolder) -> UserProfileRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserProfileRepository {
        return UserProfileRepository.create(scope.get(), scope.get<IdentityRepository2>())
    }
}
