/*
 * Serves store, chain, location and session requests by forwarding each call to one of seven data
 * sources or to baseInteractor, adding no logic of its own. The overrides below pick the matching
 * source, and SessionInteractor members that are not overridden here reach baseInteractor through
 * Kotlin's by delegation. Nothing is cached in this class, so every call reaches its source again,
 * and results come back as that source's own Single, Observable or Completable.
 */
package app.store3

import app.core2.UserFocus
import app.data.SessionInfo
import app.data.UserSessionContext
import app.rx.UserSessionDataSource
import app.session.setStoreSummary
import app.session5.SessionInteractor
import app.store2.Address
import app.store2.ChainConfig
import app.store2.LatLng
import app.store2.Store
import app.store2.StoreSearchMarker
import app.store2.StoreSearchResult
import app.store2.StoreSummary
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import rx.flattenAsObservable
import store.repository.ChainConfigService
import store.repository.AddressRepository
import store.repository.ChainConfigFetcher
import store.repository.PrepStatus
import store.repository.StoreRepository
import store.repository.FavoriteStoreIdSource
import java.util.concurrent.TimeUnit

internal class StoreLocationInteractor constructor(
    private val baseInteractor: SessionInteractor,
    /** Control chain config methods */
    private val chainConfigDataSource: ChainConfigService,
    /** Control location discovery methods */
    private val locationDataSource: ChainConfigFetcher,
    private val locationPlatformPolicy: PrepStatus,
    /** Control store nearest methods. */
    private val storeDataSource: StoreRepository,
    /** Control geocoding methods for location search. */
    private val swiftlyGeocoder: AddressRepository,
    private val userSessionContextDataSource: UserSessionDataSource,
    private val userStoreDataSource: FavoriteStoreIdSource
) : StoreDetailFactory, SessionInteractor by baseInteractor {

    /** Kept in the sign-up's registration extras, which account creation sends. */
    override fun setStoreSummary(storeSummary: StoreSummary) {
        userSessionContextDataSource.setStoreSummary(storeSummary)
    }

    override fun clearUserStores(userId: String): Completable {
        // Clears markers only through the session context source, and userStoreDataSource, which
        // holds the favorite store, is not called here.
        return userSessionContextDataSource.clearStoreMarkers(userId)
    }

    override fun loadStore(chainId: String, storeId: String): Single<Store> {
        return storeDataSource.fetchStoreDetails(chainId, storeId)
    }

    override val currentLatLong: Single<LatLng> get() {
        // Because this is a getter, each read calls fetchCurrentStore on locationDataSource and
        // returns a new Single.
        return locationDataSource.fetchCurrentStore()
    }

    override fun observeBirthMonths(): Single<Int> {
        // The result is locationPlatformPolicy.fetchRequiredPrep, passed on unchanged.
        return locationPlatformPolicy.fetchRequiredPrep()
    }

    override fun loadChainStores(chainId: String): Single<ChainConfig> {
        return chainConfigDataSource.chainConfig(chainId)
    }

    override fun createAccount(userId: String, chainId: String, store: StoreSummary): Completable {
        // Saves the summary as the user's favorite store for the chain through
        // userStoreDataSource, and nothing else is written here.
        return userStoreDataSource.saveFavoriteStore(userId, chainId, store)
    }

    override fun fetchFlyers(userId: String): Single<StoreSummary> {
        // Reads the favorite store from the same userStoreDataSource that createAccount writes to.
        return userStoreDataSource.fetchFavoriteStore(userId)
    }

    override fun getChainStores(chainId: String, centerLatLong: LatLng, currentLatLong: LatLng?): Observable<StoreSearchResult> {
        // Named arguments map currentLatLong onto currentLocation, so a null current location is
        // passed on as null.
        return storeDataSource.findNearbyStores(
            chainId = chainId,
            centerLatLong = centerLatLong,
            currentLocation = currentLatLong
        )
    }

    override fun getUserStoreMarkers(userId: String): Observable<StoreSearchMarker> {
        // flattenAsObservable turns the source's result into an Observable that emits
        // StoreSearchMarker items one at a time.
        return userSessionContextDataSource.observeStoreMarkers(userId)
            .flattenAsObservable()
    }

    override fun getFocusOrDefault(userId: String, defaultValue: UserFocus): Single<UserFocus> {
        // This and the other baseInteractor overrides pass arguments and results through
        // untouched, just as the by delegation would.
        return baseInteractor.getFocusOrDefault(userId, defaultValue)
    }

    override fun getUserContext(userId: String): Single<UserSessionContext> {
        return baseInteractor.getUserContext(userId)
    }

    override fun observeContext(): Observable<UserSessionContext.Update> {
        return baseInteractor.observeContext()
    }

    override fun observeSession(): Observable<SessionInfo> {
        return baseInteractor.observeSession()
    }

    override fun searchStores(query: String): Observable<Address> {
        // Address search goes to swiftlyGeocoder rather than storeDataSource, so results are
        // addresses, not stores.
        return swiftlyGeocoder.searchAddresses(query)
    }

    override fun updateStores(userId: String, modificationFunction: (List<StoreSearchMarker>) -> List<StoreSearchMarker>): Completable {
        // The function is passed on unchanged and maps a marker list to a new list.
        return userSessionContextDataSource.updateStoreMarkers(userId, modificationFunction)
    }

    override fun updateUserSearch(userId: String, query: String): Completable {
        // Only records the query in the session context source and runs no search, unlike
        // searchStores.
        return userSessionContextDataSource.submitSearchQuery(userId, query)
    }

    override fun updateUser(userId: String, modification: (UserFocus) -> UserFocus) {
        // Returns Unit, so callers get no completion or error signal from this forward.
        return baseInteractor.updateUser(userId, modification)
    }

    override fun addStoresToUser(userId: String, storeStoreSearchMarkers: List<StoreSearchMarker>): Completable {
        // Sends the whole list to saveStoreMarkers in a single call.
        return userSessionContextDataSource.saveStoreMarkers(userId, storeStoreSearchMarkers)
    }

    override fun clearSession3(): Completable {
        return baseInteractor.clearSession3()
    }

    override fun getBaseUrl(): Single<String> {
        return baseInteractor.getBaseUrl()
    }

    override fun switchEnv(envId: String): Completable {
        return baseInteractor.switchEnv(envId)
    }

    override fun getCurrentSession(): Single<SessionInfo> {
        return baseInteractor.getCurrentSession()
    }

    override fun waitFor(delay: Long, timeUnit: TimeUnit): Completable {
        return baseInteractor.waitFor(delay, timeUnit)
    }

    override fun startAnonymous(type: Int): Completable {
        return baseInteractor.startAnonymous(type)
    }

    override fun setAnonymousMode(isAnonymousMode: Boolean): Completable {
        return baseInteractor.setAnonymousMode(isAnonymousMode)
    }
}
