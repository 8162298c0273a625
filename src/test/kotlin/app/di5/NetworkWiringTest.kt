/*
 * Checks that the application Robolectric creates is an App and starts Koin, and that the
 * RequestFilter resolved from Koin accepts a request to localhost and rejects one to another host.
 * stopKoin runs after each test to clear the global Koin context that the app started.
 */
package app.di5

import app.network.RequestFilter
import com.caltano.tsmc.App
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkWiringTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theStartedAppsRequestFilterMatchesOnlyTheEnvironmentsHosts() {
        // The cast fails the test at once if the created application is not an App. The value
        // itself is not kept.
        RuntimeEnvironment.getApplication() as App
        val filter = GlobalContext.get().get<RequestFilter>()

        // The environments' base URLs point at the stand-in server on this machine; port and path don't count.
        assertTrue(filter.matches(Request.Builder().url("http://localhost:9999/graphql").build()))
        // A request to a different host fails the match, even though the request is otherwise well
        // formed.
        assertFalse(filter.matches(Request.Builder().url("https://cdn.example.com/a.png").build()))
    }
}
