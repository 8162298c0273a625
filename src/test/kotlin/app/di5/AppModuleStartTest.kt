package app.di5

import app.core2.AppDataSource
import app.data.UserSessionSource
import android.os.Looper
import app.rx.UserSessionDataSource
import com.caltano.tsmc.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppModuleStartTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sessionSourcesResolvedAfterTheAppStartsShareTheStoredSession() = runBlocking {
        RuntimeEnvironment.getApplication() as App
        val koin = GlobalContext.get()

        // The sign-in stored through the app's data source is what the session source reads back.
        koin.get<AppDataSource>().setAuthentication("user-9", setOf("shopper"))
        // The data source takes the stored values in through its preferences listener, on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        val session = koin.get<UserSessionSource>().getSession()!!
        assertEquals("user-9", session.userId)
        assertEquals(setOf("shopper"), session.roles)

        // The per-user context store is one instance: data written through one lookup is read by the next.
        koin.get<UserSessionDataSource>().upsertData("user-9", "favouriteStore", "42").blockingAwait()
        val context = koin.get<UserSessionDataSource>().getSession("user-9").blockingGet()
        assertEquals("42", context.snapshot()["favouriteStore"])
    }

    @Test
    fun environmentOfTheStartedAppCarriesItsEndpoints() = runBlocking {
        RuntimeEnvironment.getApplication() as App
        val env = GlobalContext.get().get<AppDataSource>().getCurrentEnv()

        assertEquals("http://localhost:8089/analytics/", env.analyticsUrl)
        assertEquals("http://localhost:8089/", env.apiUrl)
    }
}
