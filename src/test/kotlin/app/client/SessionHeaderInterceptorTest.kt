package app.client

import app.data.SessionInfo
import app.rx.SessionSource
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionHeaderInterceptorTest {
    // Stopped after each test, so that later tests of the started app get their server on the default port.
    @After
    fun stopServer() = StandInServer.stop()

    /**
     * Started in the property initializer, so each test instance gets a running server whose ping
     * field answers pong.
     */
    private val server = StandInServer.start(0).also { it.data["ping"] = "pong" }
    /**
     * observeStoreNumber never emits, so getStoreNumber's 42 is the only store number the
     * interceptor can get.
     */
    private val storeNumbers = object : StoreNumberDataSource {
        override fun observeStoreNumber(userId: String): Observable<Int> = Observable.never()
        override fun getStoreNumber(userId: String): Single<Int> = Single.just(42)
    }
    /**
     * Of the positional strings, 5.1, Android, 35 and the model name are the ones checked in the
     * client-info header below.
     */
    private fun client(sessions: SessionSource = FixedSession(SessionInfo("1", "user-1", "store-9", null, "install-3", emptySet())),
                       stores: StoreNumberDataSource = storeNumbers) = OkHttpClient.Builder().addInterceptor(
        SessionHeaderInterceptor(
            "Android", "5.1", "shop.app", "51", "35", "Acme X1", "Acme",
            object : SessionHeaderInterceptor.AccessTokenProvider { override fun getAccessToken() = "legacy-token" },
            sessions,
            stores,
            { it.url.encodedPath == "/graphql" },
        )
    ).build()

    @Test
    fun graphqlRequestReachesTheStandInWithTheSessionHeaders() {
        val body = """{"query":"{ ping }"}""".toRequestBody("application/json".toMediaType())
        client().newCall(Request.Builder().url("${server.baseUrl}graphql").post(body).build()).execute().use {
            assertEquals("""{"data":{"ping":"pong"}}""", it.body!!.string())
        }
        val headers = server.lastRequestHeaders
        // The in-store context is the session's store-9, while the selected store is the 42 from
        // the store source.
        assertEquals(listOf("store-9"), headers["x-swiftly-in-store-context"])
        assertEquals(listOf("42"), headers["x-swiftly-selected-store"])
        assertEquals(listOf("install-3"), headers["x-swiftly-app-installid"])
        assertEquals(listOf("legacy-token"), headers["x-firebase-auth"])
        // The maker is already in the model's name, so it is not repeated.
        assertEquals(listOf("v=5.1;os=Android 35;d=Acme X1;"), headers["x-prestoq-clientinfo"])
    }

    @Test
    fun aSessionChangeBeforeTheStoreNumberArrivesStillWaitsForIt() {
        // The signed-in session follows the first one before the stored store number is read.
        val sessions = object : SessionSource by FixedSession(SessionInfo("1", "user-1", "store-9", null, "install-3", emptySet())) {
            // Only observeUpdates is replaced, and it at once emits a second user with the same
            // store context.
            override fun observeUpdates(): Observable<SessionInfo> =
                Observable.just(SessionInfo("1", "user-2", "store-9", null, "install-3", emptySet()))
        }
        val slowStores = object : StoreNumberDataSource by storeNumbers {
            // The store number now arrives after 500 ms, well after the session update.
            override fun getStoreNumber(userId: String): Single<Int> = Single.just(42).delay(500, TimeUnit.MILLISECONDS)
        }
        val body = """{"query":"{ ping }"}""".toRequestBody("application/json".toMediaType())
        client(sessions, slowStores).newCall(Request.Builder().url("${server.baseUrl}graphql").post(body).build()).execute().close()
        // Even so, the request must wait for, and carry, 42.
        assertEquals(listOf("42"), server.lastRequestHeaders["x-swiftly-selected-store"])
    }

    @Test
    fun requestOutsideTheFilterPassesWithoutSessionHeaders() {
        // The configuration path fails the filter, so no session header is added.
        client().newCall(Request.Builder().url("${server.baseUrl}chain/api/v3.0/apps/android/configuration").build()).execute().close()
        assertNull(server.lastRequestHeaders["x-swiftly-in-store-context"])
    }
}
