/*
 * Returns the resolved UserProfileDataSource unwrapped as ChangeRepository, which depends on
 * UserProfileDataSource being a ChangeRepository subtype.
 */
package app.di5

import data.UserProfileDataSource
import app.product2.ChangeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionHolderFactory : (Scope, ParametersHolder) -> ChangeRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangeRepository {
        return scope.get<UserProfileDataSource>()
    }
}
