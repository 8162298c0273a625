/*
 * Checks two helpers on UserSessionContext.Update. withSessionInfo passes only updates that belong
 * to the session's user and whose new context holds the main-content request key.
 * isAnonymousSignupPending is true when the signup request key is added and false when it is
 * removed.
 */
package app.session

import app.data.SessionInfo
import app.data.UserSessionContext
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionFlowsTest {
    private val mainContent = "com.caltano.tsmc.data.MAIN_CONTENT_REQUEST"
    private val signup = "com.caltano.tsmc.data.TSMC_ANONYMOUS_SIGNUP_SIGNIN_REQUEST"

    /**
     * Wraps the before and after maps as the old and new contexts of one update for userId.
     */
    private fun update(userId: String, before: Map<String, Any>, after: Map<String, Any>) =
        UserSessionContext.Update(userId, UserSessionContext(before), UserSessionContext(after))

    @Test
    fun onlyMainContentRequestsOfTheCurrentUserPass() {
        val session = SessionInfo("chain", "u1", "store", null, "install", emptySet())
        val mine = update("u1", emptyMap(), mapOf(mainContent to 1))
        // Only mine meets both conditions; the other two have the wrong user or a key other than
        // main content.
        val updates = Observable.just(
            mine,
            update("u2", emptyMap(), mapOf(mainContent to 1)),
            update("u1", emptyMap(), mapOf("other" to 1)),
        )

        // The session Single names u1, which decides whose updates pass.
        val passed = updates.withSessionInfo { Single.just(session) }.toList().blockingGet()

        assertEquals(listOf(mine), passed)
    }

    @Test
    fun removingASignupRequestIsNotPending() {
        assertTrue(update("u1", emptyMap(), mapOf(signup to true)).isAnonymousSignupPending())
        assertFalse(update("u1", mapOf(signup to true), emptyMap()).isAnonymousSignupPending())
    }
}
