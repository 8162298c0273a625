package app.store3

import android.content.Context
import android.os.Looper
import app.core2.AppDataSource
import app.data.UserSessionContextDataSource
import app.rx.asDataSource
import app.session4.create
import app.session5.SessionInteractor
import app.session5.toEnvInfo
import app.store2.ChainConfig
import app.store2.LatLng2
import app.store2.Store
import app.store2.StoreSearchMarker
import app.store2.StoreSearchResult
import app.store2.StoreStatus
import app.store2.SwiftlyAddress
import data.UserProfileDataSource
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.repository.AddressRepository
import store.repository.ChainConfigFetcher
import store.repository.ChainConfigService
import store.repository.PrepStatus
import store.repository.StoreRepository
import sysnify.com.luckyrelationshop.R

@RunWith(RobolectricTestRunner::class)
class StoreSearchPresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefsName = context.getString(R.string.swiftly_framework_app_normal_prefs)

    @After
    fun tearDown() = stopKoin()

    // The store choice needs none of the lookups below.
    private val chainConfigs = object : ChainConfigService {
        override fun chainConfig(chainId: String, baseUrlOverride: String?): Single<ChainConfig> = Single.error(UnsupportedOperationException())
    }
    private val location = object : ChainConfigFetcher {
        override fun fetchCurrentStore(): Single<LatLng2> = Single.error(UnsupportedOperationException())
    }
    private val prep = object : PrepStatus {
        override fun fetchRequiredPrep(): Single<Int> = Single.just(0)
    }
    private val stores = object : StoreRepository {
        override fun fetchStoreDetails(chainId: String, storeId: String, baseUrlOverride: String?): Single<Store> = Single.error(UnsupportedOperationException())
        override fun storeByNumber(chainId: String, storeNumber: Int, baseUrlOverride: String?): Single<Store> = Single.error(UnsupportedOperationException())
        override fun findNearbyStores(chainId: String, centerLatLong: LatLng2, currentLocation: LatLng2?, limit: Int, offset: Int, baseUrlOverride: String?): Observable<StoreSearchResult> = Observable.empty()
    }
    private val addresses = object : AddressRepository {
        override fun searchAddresses(name: String, maxResults: Int): Observable<SwiftlyAddress> = Observable.empty()
    }

    @Test
    fun choosingAStoreMakesItTheUsersStore() {
        val sessions = AppDataSource.create(context, defaultPrefsName = prefsName, onUserIdChange = {}).toEnvInfo()
        sessions.login("user-7", emptySet()).blockingAwait()
        shadowOf(Looper.getMainLooper()).idle()
        val userSessions = UserSessionContextDataSource.create().asDataSource()
        val favorites = UserProfileDataSource(context)
        val interactor = StoreDetailFactory.create(
            SessionInteractor.createInteractor(sessions, userSessions, sessions),
            chainConfigs, location, prep, stores, addresses, userSessions, favorites
        )
        val presenter = StoreMapContract.createView(interactor) { false }
        val events = presenter.observe().test()
        val open = object : StoreStatus { override val status = "OPEN" }
        val marker = StoreSearchMarker(
            isOpen = true, storeName = "Main", streetAddressLine1 = "1 Main St", distanceAway = 1.5,
            distanceUnit = "mi", storeId = "s42", latLong = LatLng2(1.0, 2.0), isUserStore = false,
            zipCode = "12345", storeNumber = 42, currentDayOfWeek = null, contactNumbers = emptyList(),
            phoneNumbers = emptyList(), hours = emptyList(), currentStatus = open, futureStatus = null
        )

        presenter.showMarker(marker)
        events.awaitCount(1)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("s42", events.values().last().userStoreIdUpdate)
        val saved = favorites.fetchFavoriteStore("user-7").blockingGet()
        assertEquals("s42", saved.id)
        assertEquals(42, saved.number)
        presenter.clear()
    }
}
