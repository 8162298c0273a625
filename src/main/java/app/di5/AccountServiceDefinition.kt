package app.di5

import identity.data.UserProfileDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves the profile source (app.account3's UserProfileDataSource is identity.data's, the one type under two names) and
 * exposes it through the identity.data type.
 */
internal val AccountServiceDefinition: Scope.(ParametersHolder) -> UserProfileDataSource = {
    get<UserProfileDataSource>()
}
