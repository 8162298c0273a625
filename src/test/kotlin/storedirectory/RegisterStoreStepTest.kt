package storedirectory

import android.content.Context
import android.os.Looper
import app.core2.AppDataSource
import app.data.UserSessionContextDataSource
import app.rx.asDataSource
import app.session.observeRegistrationExtras
import app.session4.create
import app.session5.SessionInteractor
import app.session5.toEnvInfo
import app.store2.ChainConfig
import app.store2.Department
import app.store2.LatLng2
import app.store2.Store
import app.store2.StoreSearchResult
import app.store2.SwiftlyAddress
import app.store3.StoreDetailFactory
import app.store3.StoreMapContract
import app.store4.bindStoreId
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
import java.math.BigDecimal

/** The registration's store step: Continue keeps the chosen store in the sign-up's extras, which account creation sends. */
@RunWith(RobolectricTestRunner::class)
class RegisterStoreStepTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    private val storeS42 = object : Store {
        override val defaultImageKeys = emptyList<String>()
        override val chainId = "chain"
        override val imageKeys = emptyList<String>()
        override val address = "1 Main St"
        override val sortOrder = 42
        override val storeId = "s42"
        override val departments = emptyList<Department>()
        override val state = "OR"
        override val region = "97201"
        override val defaultDepartment: Department get() = throw UnsupportedOperationException()
        override val latitude = BigDecimal("45.5")
        override val postalCode = "97201"
        override val longitude = BigDecimal("-122.6")
        override val openFlag: Boolean? = true
        override val timeZone = "America/Los_Angeles"
    }
    private val stores = object : StoreRepository {
        override fun fetchStoreDetails(chainId: String, storeId: String, baseUrlOverride: String?): Single<Store> =
            if (storeId == storeS42.storeId) Single.just(storeS42) else Single.error(NoSuchElementException(storeId))
        override fun storeByNumber(chainId: String, storeNumber: Int, baseUrlOverride: String?): Single<Store> = Single.error(UnsupportedOperationException())
        override fun findNearbyStores(chainId: String, centerLatLong: LatLng2, currentLocation: LatLng2?, limit: Int, offset: Int, baseUrlOverride: String?): Observable<StoreSearchResult> = Observable.empty()
    }

    @Test
    fun continueKeepsTheChosenStoreInTheSignUpsExtras() {
        val sessions = AppDataSource.create(context, defaultPrefsName = context.getString(R.string.swiftly_framework_app_normal_prefs), onUserIdChange = {}).toEnvInfo()
        val userSessions = UserSessionContextDataSource.create().asDataSource()
        val interactor = StoreDetailFactory.create(
            SessionInteractor.createInteractor(sessions, userSessions, sessions),
            object : ChainConfigService { override fun chainConfig(chainId: String, baseUrlOverride: String?): Single<ChainConfig> = Single.never() },
            object : ChainConfigFetcher { override fun fetchCurrentStore(): Single<LatLng2> = Single.never() },
            object : PrepStatus { override fun fetchRequiredPrep(): Single<Int> = Single.just(0) },
            stores,
            object : AddressRepository { override fun searchAddresses(name: String, maxResults: Int): Observable<SwiftlyAddress> = Observable.empty() },
            userSessions, UserProfileDataSource(context)
        )
        val vm = ForwardingSearchPresenter(StoreMapContract.createPresenter(), StoreMapContract.createView(interactor) { false })

        vm.bindStoreId("s42")
        val deadline = System.currentTimeMillis() + 5_000
        while (userSessions.observeRegistrationExtras().map { it.storeSummary?.id ?: "" }.onErrorReturnItem("").blockingGet() != "s42" &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val kept = userSessions.observeRegistrationExtras().blockingGet().storeSummary!!
        assertEquals(listOf("s42", 42), listOf(kept.id, kept.number))
    }
}
