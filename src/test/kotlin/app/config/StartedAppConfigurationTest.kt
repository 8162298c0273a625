package app.config

import app.di5.isScanEnabled
import app.di5.isSearchEnabled
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/**
 * The started app's own ConfigFetcher (ChainRepository) through the container's ServiceFactory, OkHttpClient (with the
 * header interceptor and its favorite-store source) and Moshi, against the stand-in server the environment points at.
 */
@RunWith(RobolectricTestRunner::class)
class StartedAppConfigurationTest {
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

        val config = GlobalContext.get().get<ConfigFetcher>().fetchConfig("chain-1").timeout(60, TimeUnit.SECONDS).blockingGet()

        assertEquals(true to false, config.isScanEnabled() to config.isSearchEnabled())
        assertEquals(listOf("android-app://com.example.tenantapp"), StandInServer.lastRequestHeaders["referer"])
    }
}
