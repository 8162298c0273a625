package app.config

import app.di5.isScanEnabled
import app.di5.isSearchEnabled
import app.rx.SessionSource
import app.store2.LatLng2
import app.store2.StoreSummary
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import store.repository.FavoriteStoreIdSource
import stubs.server.StandInServer

/**
 * The started app's own ConfigFetcher (ChainRepository) through the container's ServiceFactory, OkHttpClient (with the
 * header interceptor and its favorite-store source) and Moshi, against the stand-in server the environment points at.
 */
@RunWith(RobolectricTestRunner::class)
class StartedAppConfigurationTest {
    /**
     * Stopping both the container and the server after each test makes the next test begin with a
     * new container and a new server.
     */
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun startedAppDecodesTheConfigurationTheServerHoldsAndItsReadersSeeIt() {
        StandInServer.start()
        StandInServer.setConfig("android", "scanEnable", "boolType", true)
        StandInServer.setConfig("android", "searchEnable", "boolType", false)

        // The timeout makes a stalled request fail the test after 60 seconds instead of leaving
        // blockingGet waiting forever.
        val config = GlobalContext.get().get<ConfigFetcher>().fetchConfig("chain-1").timeout(60, TimeUnit.SECONDS).blockingGet()

        assertEquals(true to false, config.isScanEnabled() to config.isSearchEnabled())
        // The header values come back as a list, so a single referer is compared as a one-element
        // list.
        assertEquals(listOf("android-app://com.example.tenantapp"), StandInServer.lastRequestHeaders["referer"])
    }

    @Test
    fun theFavoriteStoreOfTheSessionsUserGoesOutAsTheSelectedStoreHeader() {
        StandInServer.start()
        val koin = GlobalContext.get()
        // The favorite store is saved under the user the session source reports, so it matches the
        // user the interceptor looks up.
        val userId = koin.get<SessionSource>().currentUser().blockingGet().userId
        val store = StoreSummary("1 Main St", "97201", 42, "s42", LatLng2(45.5, -122.6))
        koin.get<FavoriteStoreIdSource>().saveFavoriteStore(userId, "1", store).blockingAwait()

        koin.get<ConfigFetcher>().fetchConfig("chain-1").timeout(60, TimeUnit.SECONDS).blockingGet()

        // The header carries "42", not the "s42" string that was also given to the store summary.
        assertEquals(listOf("42"), StandInServer.lastRequestHeaders["x-swiftly-selected-store"])
    }

    @Test
    fun theFetchedConfigurationIsKeptAndServedWhileTheServerIsAwayAndDefaultsStandInForNone() {
        StandInServer.start()
        StandInServer.setConfig("android", "scanEnable", "boolType", true)
        StandInServer.setConfig("android", "maxListItems", "intType", 40)
        StandInServer.setConfig("android", "helpUrl", "urlType", "https://help.example/")
        val koin = GlobalContext.get()
        fun values(chainId: String) = koin.get<ConfigFetcher>().fetchConfig(chainId).timeout(60, TimeUnit.SECONDS).blockingGet()
            .let { listOf(it.isScanEnabled(), it.getWithDefault("maxListItems", 0), it.getWithDefault("helpUrl", "")) }

        assertEquals(listOf(true, 40, "https://help.example/"), values("chain-1"))
        // With the server stopped, the second read for chain-1 can only come from the
        // configuration kept by the first fetch.
        StandInServer.stop()
        assertEquals(listOf(true, 40, "https://help.example/"), values("chain-1"))
        // Nothing kept for another chain: the app's defaults.
        assertEquals(listOf(false, 0, ""), values("chain-2"))
    }
}
