package app.di5

import identity.data.LocalUserProfileStore
import identity.data.UserProfileDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The account's profile source as the identity sources read it (identity.data's UserProfileDataSource): the local
 * profile cache.
 */
internal val AccountServiceDefinition: Scope.(ParametersHolder) -> UserProfileDataSource = {
    LocalUserProfileStore()
}
