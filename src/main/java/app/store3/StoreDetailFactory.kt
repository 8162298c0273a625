/*
 * Gives callers one entry point for the interactor behind both the store-map and store-detail
 * screens, together with session access. The companion's create takes the session interactor and
 * the data sources and hands them to a StoreLocationInteractor, which it returns behind this
 * interface. Callers depend only on this combined type and never name the concrete class.
 */
package app.store3

import app.rx.UserSessionDataSource
import app.session5.SessionInteractor
import app.store3.StoreContract.StoreInteractor
import app.store3.StoreMapContract.StoreMapInteractor
import interactor.HasSession
import store.repository.AddressRepository
import store.repository.ChainConfigFetcher
import store.repository.ChainConfigService
import store.repository.FavoriteStoreIdSource
import store.repository.PrepStatus
import store.repository.StoreRepository

/**
 * Joins the map, detail and session interfaces so that one object can serve both screens.
 */
interface StoreDetailFactory : StoreMapInteractor, StoreInteractor, HasSession {

    companion object Creator {
        /**
         * The arguments are passed positionally, so their order has to follow
         * StoreLocationInteractor's constructor.
         */
        fun create(
            baseInteractor: SessionInteractor,
            chainConfigDataSource: ChainConfigService,
            locationDataSource: ChainConfigFetcher,
            locationPlatformPolicy: PrepStatus,
            storeDataSource: StoreRepository,
            swiftlyGeocoder: AddressRepository,
            userSessionContextDataSource: UserSessionDataSource,
            userStoreDataSource: FavoriteStoreIdSource
        ): StoreDetailFactory =
            StoreLocationInteractor(
                baseInteractor,
                chainConfigDataSource,
                locationDataSource,
                locationPlatformPolicy,
                storeDataSource,
                swiftlyGeocoder,
                userSessionContextDataSource,
                userStoreDataSource
            )
    }
}
