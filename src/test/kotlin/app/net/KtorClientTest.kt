/*
 * Runs an app-configured Ktor OkHttp client against a local StandInServer and checks which
 * requests carry the app headers and how an error status surfaces. Each test gets a fresh server
 * seeded with a "ping" answer, and a client whose configure call adds the app headers only to
 * requests that pass its URL predicate.
 */
package app.net

import org.robolectric.RuntimeEnvironment
import android.content.Context
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KtorClientTest {
    // Stopped after each test, so that later tests of the started app get their server on the default port.
    @After
    fun stopServer() = StandInServer.stop()

    /**
     * As a field, this runs once per test instance, so each test starts its own server. The seeded
     * "ping" entry answers the query `{ ping }` sent below.
     */
    private val server = StandInServer.start(0).also { it.data["ping"] = "pong" }
    private val context: Context = RuntimeEnvironment.getApplication()
    private val client = HttpClient(OkHttp) { applyAppInfo(context, "Shop") }.apply {
        // The last lambda picks which requests get the headers. Here it is URLs ending in
        // "/graphql": ".../graphql" matches, while ".../configuration" does not, which is why the
        // install id is absent in the second request.
        configure(context, "Shop", "install-7", { "store-3" }, { "42" }) { it.url.buildString().endsWith("/graphql") }
    }

    @Test
    fun graphqlCallCarriesTheAppHeadersAndOthersDoNot() = runBlocking {
        val answer = client.post("${server.baseUrl}graphql") {
            contentType(ContentType.Application.Json)
            setBody("""{"query":"{ ping }"}""")
        }.bodyAsText()
        assertEquals("""{"data":{"ping":"pong"}}""", answer)
        val headers = server.lastRequestHeaders
        assertEquals(listOf("install-7"), headers["x-swiftly-app-installid"])
        assertEquals(listOf("store-3"), headers["x-swiftly-in-store-context"])
        assertEquals(listOf("42"), headers["x-swiftly-selected-store"])
        // The !! fails the test if there is no user agent, and single() requires exactly one
        // value.
        assertTrue(headers["user-agent"]!!.single().startsWith("Shop/"))

        client.get("${server.baseUrl}chain/api/v3.0/apps/android/configuration")
        // lastRequestHeaders now reflects the configuration request, so this checks that request,
        // not the graphql one.
        assertNull(server.lastRequestHeaders["x-swiftly-app-installid"])
    }

    @Test
    fun errorStatusBecomesErrorResponseException() = runBlocking {
        val error = runCatching { client.get("${server.baseUrl}no/such/resource") }.exceptionOrNull()
        // runCatching captures the thrown exception. If nothing was thrown, the null also fails
        // this cast.
        assertEquals(404, (error as ErrorResponseException).httpStatusCode)
    }
}
