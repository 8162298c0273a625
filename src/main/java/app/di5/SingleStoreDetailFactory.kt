/*
 * Builds a StoreDetailFactory through StoreDetailFactory.create from eight dependencies resolved
 * unqualified in one scope. These cover the session interactor and user session source, chain
 * configuration service and fetcher, preparation status, store and address repositories, and the
 * favorite store id source.
 */
package app.di5

import app.rx.UserSessionDataSource
import app.session5.SessionInteractor
import app.store3.StoreDetailFactory
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import store.repository.AddressRepository
import store.repository.ChainConfigFetcher
import store.repository.ChainConfigService
import store.repository.FavoriteStoreIdSource
import store.repository.PrepStatus
import store.repository.StoreRepository

internal object SingleStoreDetailFactory : Lambda<StoreDetailFactory>(2), Function2<Scope, ParametersHolder, StoreDetailFactory> {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): StoreDetailFactory {
        // Each dependency is looked up under its own class and evaluated left to right, and the
        // arguments follow the order create declares. ChainConfigService and ChainConfigFetcher
        // sit next to each other and must not be swapped.
        return StoreDetailFactory.create(scope.get<SessionInteractor>(SessionInteractor::class, null, null), scope.get<ChainConfigService>(ChainConfigService::class, null, null), scope.get<ChainConfigFetcher>(ChainConfigFetcher::class, null, null), scope.get<PrepStatus>(PrepStatus::class, null, null), scope.get<StoreRepository>(StoreRepository::class, null, null), scope.get<AddressRepository>(AddressRepository::class, null, null), scope.get<UserSessionDataSource>(UserSessionDataSource::class, null, null), scope.get<FavoriteStoreIdSource>(FavoriteStoreIdSource::class, null, null))
    }
}
