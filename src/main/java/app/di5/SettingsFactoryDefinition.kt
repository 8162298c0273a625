package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import store.repository.FavoriteStoreIdSource

/**
 * The account3 UserProfileDataSource also answers requests for FavoriteStoreIdSource.
 */
internal val SettingsFactoryDefinition: Scope.(ParametersHolder) -> FavoriteStoreIdSource = {
    get<app.account3.UserProfileDataSource>()
}
