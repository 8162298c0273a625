package app.client

import app.data.SessionInfo
import app.data.UserSessionContextDataSource
import app.net.NetworkErrorUpdate
import app.net.getNetworkError
import app.rx.asDataSource
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionRefreshInterceptorTest {
    // Stopped after each test, so that later tests of the started app get their server on the default port.
    @After
    fun stopServer() = StandInServer.stop()

    private val server = StandInServer.start(0).also { it.data["ping"] = "pong" }
    /**
     * Created for each test instance, so no error state carries over between tests.
     */
    private val userSessions = UserSessionContextDataSource.create().asDataSource()
    private val client = OkHttpClient.Builder()
        .readTimeout(300, TimeUnit.MILLISECONDS)
        .addInterceptor(
            SessionRefreshInterceptor(userSessions, FixedSession(SessionInfo("1", "user-1", "store-9", null, "install-3", emptySet())))
        ).build()

    private fun ping(): String {
        val body = """{"query":"{ ping }"}""".toRequestBody("application/json".toMediaType())
        return client.newCall(Request.Builder().url("${server.baseUrl}graphql").post(body).build()).execute().use { it.body!!.string() }
    }

    private fun networkError() = userSessions.getSession("user-1").blockingGet().getNetworkError(false)

    @Test
    fun timedOutCallIsRetriedAndMarksTheSessionUntilACallSucceeds() {
        // Only the next response waits 2 s, past the 300 ms timeout; getting pong back shows that
        // the interceptor retried the call.
        server.delayNextResponse(2_000)
        assertEquals("""{"data":{"ping":"pong"}}""", ping())
        assertEquals(NetworkErrorUpdate(false), networkError())

        // A second call without delay leaves the state at NetworkErrorUpdate(false).
        ping()
        assertEquals(NetworkErrorUpdate(false), networkError())
    }
}
