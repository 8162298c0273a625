package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import store.repository.FavoriteStoreIdSource

/**
 * The data UserProfileDataSource also answers requests for FavoriteStoreIdSource.
 */
internal val SettingsFactoryDefinition: Scope.(ParametersHolder) -> FavoriteStoreIdSource = {
    get<data.UserProfileDataSource>()
}
