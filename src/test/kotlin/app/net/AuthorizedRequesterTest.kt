/*
 * Builds an authorized requester from the started app's session source and environment string
 * provider, with a token provider that records each request and returns a token made from the user
 * id. After a UUID user is signed in, a call with no explicit user must pass the operation that
 * user, the environment's URL and its token. An id that is not a UUID is refused with a
 * ContextualException before any token is asked for. An operation that throws comes back wrapped,
 * with its cause.
 */
package app.net

import android.os.Looper
import app.data.StringProvider
import app.data.UserSessionSource
import app.network.AuthorizedCaller
import app.network.ContextualException
import com.caltano.tsmc.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthorizedRequesterTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun operationRunsAsTheSignedInUserAgainstTheEnvironmentAndRejectsOtherIds() = runBlocking {
        RuntimeEnvironment.getApplication() as App
        val koin = GlobalContext.get()
        val sessions = koin.get<UserSessionSource>()
        val environment = koin.get<StringProvider>()
        val tokensAsked = mutableListOf<Pair<String, String>>()
        // The token provider records each (userId, baseUrl) pair it is asked for, so the test can
        // count and check them.
        val requester = AuthorizedCaller.createAuthorizedRequester(sessions, environment) { userId, baseUrl ->
            tokensAsked += userId to baseUrl
            "token-for-$userId"
        }
        // A UUID-shaped id, the form the requester accepts.
        val user = "2f1c4a9e-8b7d-4c3a-9e21-5d6f7a8b9c0d"
        sessions.setAuthentication(user, setOf("shopper"))
        // Runs anything setAuthentication posted to the main looper before the requester reads the
        // session.
        shadowOf(Looper.getMainLooper()).idle()

        // With a null user the signed-in user is used. The operation returns its three inputs so
        // the test can see what the requester passed.
        val call = requester.wrapAuthorizedOperation(null, null) { userId, baseUrl, token -> Triple(userId, baseUrl, token) }
        // The base URL must be the environment provider's string, and the token the one made for
        // this user.
        assertEquals(Triple(user, environment.fetchString(), "token-for-$user"), call)

        // An id that is not a UUID is refused before any token is asked for; a failing operation comes back wrapped.
        val refused = runCatching { requester.wrapAuthorizedOperation("shopper-7", null) { _, _, _ -> Unit } }.exceptionOrNull()
        // The refused id is kept on the exception, which has no cause because no operation ran.
        assertEquals("shopper-7", (refused as ContextualException).contextualUserId)
        assertFalse(refused.hasCause)
        // Only the first call asked for a token. The refused call asked for none.
        assertEquals(1, tokensAsked.size)

        // The operation's IllegalStateException comes back as the cause of a ContextualException.
        val failed = runCatching {
            requester.wrapAuthorizedOperation(null, null) { _, _, _ -> error("server down") }
        }.exceptionOrNull() as ContextualException
        assertTrue(failed.hasCause)
        assertEquals("server down", failed.cause!!.message)
    }
}
