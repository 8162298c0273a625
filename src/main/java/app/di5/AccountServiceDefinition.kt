package app.di5

import identity.data.UserProfileDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves app.account3's UserProfileDataSource and exposes it through the identity.data type.
 */
internal val AccountServiceDefinition: Scope.(ParametersHolder) -> UserProfileDataSource = {
    get<app.account3.UserProfileDataSource>()
}
