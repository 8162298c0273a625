package app.config

import app.network.BaseUrlProvider
import app.network.ServiceFactory
import com.squareup.moshi.Moshi
import org.robolectric.RuntimeEnvironment
import com.caltano.framework.config.moshi.SwiftlyConfigData
import config.cache.create
import config.json.BooleanConfigValue
import config.json.addConfigJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigurationTest {
    private lateinit var service: ConfigService
    private lateinit var network: ServiceFactory

    @Before
    fun setUp() {
        val server = StandInServer.start(0)
        val moshi = Moshi.Builder().addConfigJsonAdapterFactory().build()
        val retrofit = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        val baseUrl = object : BaseUrlProvider { override val baseUrl = server.baseUrl }
        network = ServiceFactory.create(baseUrl, OkHttpClient(), retrofit)
        service = network.createConfigService()
    }

    @After
    fun tearDown() = StandInServer.stop()

    private val defaults = SwiftlyConfigData(mapOf("scanEnable" to BooleanConfigValue(false)))

    private fun repository() = ConfigFetcher.createConfigRepository(defaults, network, ConfigCache.create(RuntimeEnvironment.getApplication()))

    @Test
    fun repositoryFetchesTheConfigurationOnceAndThenServesItFromTheCache() {
        StandInServer.setConfig("android", "scanEnable", "boolType", true)

        assertEquals(true, repository().fetchConfig("chain-1").blockingGet().getWithDefault("scanEnable", false))
        StandInServer.stop()
        assertEquals(true, repository().fetchConfig("chain-1").blockingGet().getWithDefault("scanEnable", false))
    }

    @Test
    fun unreachableServerWithNothingCachedGivesTheDefaults() {
        StandInServer.stop()

        assertEquals(defaults, repository().fetchConfig("chain-2").blockingGet())
    }

    @Test
    fun configurationIsFetchedAndDecodedByType() {
        StandInServer.setConfig("android", "scanEnable", "boolType", true)
        StandInServer.setConfig("android", "maxListItems", "intType", 40)
        StandInServer.setConfig("android", "helpUrl", "urlType", "https://help.example/")

        val meta = service.fetchConfigMetaData().blockingGet()
        val response = service.fetchConfigFile(meta.label, null, emptyMap()).blockingGet()
        val config = response.body()!!

        assertEquals(200, response.code())
        assertEquals(true, config.getWithDefault("scanEnable", false))
        assertEquals(40, config.getWithDefault("maxListItems", 0))
        assertEquals("https://help.example/", config.getWithDefault("helpUrl", ""))
        assertEquals("fallback", config.getWithDefault("missingKey", "fallback"))
    }

    @Test
    fun unchangedConfigurationAnswersNotModifiedUntilItChanges() {
        StandInServer.setConfig("android", "searchEnable", "boolType", false)
        val url = service.fetchConfigMetaData().blockingGet().label
        val first = service.fetchConfigFile(url, null, emptyMap()).blockingGet()
        val lastModified = first.headers()["Last-Modified"]

        assertEquals(304, service.fetchConfigFile(url, lastModified, emptyMap()).blockingGet().code())

        StandInServer.setConfig("android", "searchEnable", "boolType", true)
        val changed = service.fetchConfigFile(url, lastModified, emptyMap()).blockingGet()
        assertEquals(200, changed.code())
        assertEquals(true, changed.body()!!.getWithDefault("searchEnable", false))
    }
}
