package app.config

import app.di5.createConfigFetcher
import app.di5.isScanEnabled
import app.di5.isSearchEnabled
import app.network.BaseUrlProvider
import app.network.ServiceFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import stubs.server.StandInServer

/**
 * The started app's ConfigFetcher (app.di5's createConfigFetcher) with the container's converter, that is its Moshi,
 * against the stand-in server. The container's OkHttpClient waits for stores' store-number header source, so a plain
 * client stands in for it here.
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
        val server = StandInServer.start(0)
        StandInServer.setConfig("android", "scanEnable", "boolType", true)
        StandInServer.setConfig("android", "searchEnable", "boolType", false)
        val retrofit = Retrofit.Builder()
            .addConverterFactory(GlobalContext.get().get<Converter.Factory>())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val network = ServiceFactory.create(object : BaseUrlProvider { override val baseUrl = server.baseUrl }, OkHttpClient(), retrofit)

        val config = ConfigFetcher.createConfigFetcher(RuntimeEnvironment.getApplication(), network).fetchConfig("chain-1").blockingGet()

        assertEquals(true to false, config.isScanEnabled() to config.isSearchEnabled())
    }
}
