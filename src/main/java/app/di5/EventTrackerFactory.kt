/*
 * Koin definition that constructs a StoreSync through StoreSync.Factory from the session info,
 * user store and flyer store data sources, each resolved from the scope by type.
 */
package app.di5

import app.flyer.sync.StoreSync
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object EventTrackerFactory: Function2<Scope, ParametersHolder, StoreSync> {
  override fun invoke(scope: Scope, definitionParameters: ParametersHolder): StoreSync {
    val storeSync: StoreSync = StoreSync.Factory(
        sessionInfoDataSource = scope.get(),
        userStoreDataSource = scope.get(),
        flyerStoreDataSource = scope.get(),
    )
    return storeSync
  }
}
